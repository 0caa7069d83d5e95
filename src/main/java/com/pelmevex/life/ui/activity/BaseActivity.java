package com.pelmevex.life.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.pelmevex.life.application.LifeApplication;
import com.brasanix.base.android.ui.activity.view.MCLoadDialog;
import com.brasanix.base.forum.android.util.MCResource;

/**
 * Base of the app's plain screens. onCreate sets mcResource, intent and mcLoadDialog, then runs
 * initData, initViews and initWidgetActions in that order. The screen is kept in LifeApplication's
 * list while it lives, so finishAllActivity reaches it.
 */
public abstract class BaseActivity extends Activity {

	protected MCResource mcResource;
	protected Intent intent;
	protected MCLoadDialog mcLoadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((LifeApplication) getApplication()).addAcitvity(this);
		mcResource = MCResource.getInstance(this);
		intent = getIntent();
		mcLoadDialog = new MCLoadDialog(this, mcResource.getStyleId("mc_forum_load_dialog"));
		initData();
		initViews();
		initWidgetActions();
	}

	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void initWidgetActions();

	protected abstract void clearAllBitmap();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearAllBitmap();
		((LifeApplication) getApplication()).remove(this);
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
