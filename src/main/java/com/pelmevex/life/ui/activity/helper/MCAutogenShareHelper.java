package com.pelmevex.life.ui.activity.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Shares through the apps the device offers for Android's share intent.
 */
public class MCAutogenShareHelper {

	/**
	 * Shares a gallery picture: its description with the link to the picture. imageUrl, its
	 * screen-sized copy, would be a preview, which a text share does not show.
	 */
	public static void shareGallery(String description, String sourceUrl, String imageUrl,
			Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, description + " " + sourceUrl);
		context.startActivity(Intent.createChooser(intent, null));
	}
}
