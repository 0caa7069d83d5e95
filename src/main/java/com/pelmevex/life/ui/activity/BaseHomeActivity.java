package com.pelmevex.life.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.ui.activity.service.PlazaSearchConfigImpl;
import com.brasanix.plaza.android.ui.activity.delegate.PlazaConfig;
import com.brasanix.base.forum.android.util.MCResource;

/**
 * Base of the home screen, a host of whole activities as tabs. onCreate sets mcResource, then runs
 * initData, initViews (which, after the subclass's content is set, prepares myTabHost through
 * initTabHost) and initWidgetActions. The subclass's own buttons switch the tabs, so the tab
 * indicators are never shown. The screen is kept in LifeApplication's list while it lives.
 */
public abstract class BaseHomeActivity extends TabActivity implements View.OnClickListener {

	protected MCResource mcResource;
	protected TabHost myTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((LifeApplication) getApplication()).addAcitvity(this);
		mcResource = MCResource.getInstance(this);
		initData();
		initViews();
		initWidgetActions();
	}

	/** The program's start: the plaza tab hands its hits and back presses to this app. */
	protected void initData() {
		PlazaConfig.setPlazaDelegate(new PlazaSearchConfigImpl());
	}

	/** Subclasses set their content first: it holds the tab host. */
	protected void initViews() {
		initTabHost();
	}

	protected abstract void initWidgetActions();

	protected void initTabHost() {
		myTabHost = getTabHost();
	}

	protected TabHost.TabSpec buildTabSpec(String tag, Intent content) {
		return myTabHost.newTabSpec(tag).setIndicator(tag).setContent(content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LifeApplication) getApplication()).remove(this);
	}
}
