package com.pelmevex.life.ui.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * Shares through Android's share chooser: a text followed by its link.
 */
public class MCAutogenShareHelper {

	/** A gallery picture: its description and the link to the picture in the size shared. */
	public static void shareGallery(String description, String sourceUrl, String imageUrl, Context context) {
		share(description, imageUrl == null || imageUrl.length() == 0 ? sourceUrl : imageUrl, context);
	}

	/** An info article: its title and its link, when it has one. */
	public static void shareInfo(String title, String link, Context context) {
		share(title, link, context);
	}

	private static void share(String text, String link, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, link == null || link.length() == 0 ? text : text + " " + link);
		context.startActivity(Intent.createChooser(intent,
				context.getString(MCResource.getInstance(context).getStringId("mc_forum_share"))));
	}
}
