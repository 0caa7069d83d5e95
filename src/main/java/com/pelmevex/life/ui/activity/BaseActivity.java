package com.pelmevex.life.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.brasanix.base.android.ui.activity.view.MCLoadDialog;
import com.brasanix.base.forum.android.util.MCResource;

/**
 * Base of the app's screens without fragments: the hooks of BaseFragmentActivity, a load dialog
 * ready before they run, and the soft keyboard helpers.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

	protected MCLoadDialog mcLoadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mcLoadDialog = new MCLoadDialog(this, MCResource.getInstance(this).getStyleId("mc_forum_load_dialog"));
		super.onCreate(savedInstanceState);
	}

	/** Does nothing when no view has focus. */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showSoftKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
					getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
