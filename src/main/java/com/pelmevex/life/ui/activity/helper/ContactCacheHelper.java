package com.pelmevex.life.ui.activity.helper;

import android.content.Context;

import com.pelmevex.android.api.ContactRestfulApiRequester;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.contact.model.ContactModel;
import com.brasanix.forum.android.util.MCLogUtil;

import org.json.JSONObject;

/**
 * The organisation's contact details, held for the run: fetched from the server the first time
 * they are asked for and stored, or, when the server can't be reached, the stored copy.
 */
public class ContactCacheHelper {

	private static ContactCacheHelper helper;

	private Context context;

	private ContactModel contactModel;

	public static ContactCacheHelper getInstance(Context context) {
		if (helper == null) {
			helper = new ContactCacheHelper();
		}
		helper.context = context.getApplicationContext();
		return helper;
	}

	/** Null when the details were never had. */
	public ContactModel getContactModel() {
		if (contactModel == null) {
			final String[] jsonStr = new String[1];
			runAside(new Runnable() {
				public void run() {
					jsonStr[0] = ContactRestfulApiRequester.getContactInfo(context);
				}
			});
			SharedPreferencesDB preferences = SharedPreferencesDB.getInstance(context);
			contactModel = parseContact(jsonStr[0]);
			if (contactModel != null) {
				preferences.setAboutJson(jsonStr[0]);
			} else {
				contactModel = parseContact(preferences.getAboutJson());
			}
		}
		return contactModel;
	}

	private static ContactModel parseContact(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json.optInt("rs") == 0) {
				return null;
			}
			ContactModel contactModel = new ContactModel();
			contactModel.setDesc(json.optString("desc"));
			contactModel.setTels(json.optString("tels"));
			contactModel.setEmails(json.optString("emails"));
			contactModel.setWeiboQQ(json.optString("weibo_qq"));
			contactModel.setWeiboSina(json.optString("weibo_sina"));
			contactModel.setWebSite(json.optString("web_site"));
			return contactModel;
		} catch (Exception e) {
			MCLogUtil.e("ContactCacheHelper", e.toString());
			return null;
		}
	}

	/**
	 * Runs a request on a thread of its own and waits for it: the screens ask for the cached data
	 * on the main thread, where no request may run.
	 */
	static void runAside(Runnable request) {
		Thread thread = new Thread(request);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
