package com.pelmevex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.pelmevex.life.application.LifeApplication;
import com.brasanix.base.forum.android.util.MCResource;

/**
 * Base of the app's screens: onCreate sets mcResource and intent, then runs initData, initViews
 * and initWidgetActions in that order. The screen is kept in LifeApplication's list while it
 * lives, so finishAllActivity reaches it.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected MCResource mcResource;
	protected Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((LifeApplication) getApplication()).addAcitvity(this);
		mcResource = MCResource.getInstance(this);
		intent = getIntent();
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

	/** warnMessId is a string resource name. */
	public void warnMessageById(String warnMessId) {
		Toast.makeText(this, mcResource.getStringId(warnMessId), Toast.LENGTH_SHORT).show();
	}

	public void warnMessageByStr(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
