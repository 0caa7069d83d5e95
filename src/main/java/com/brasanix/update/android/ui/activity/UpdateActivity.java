/*
 * Shows an update offer built from the UpdateModel that arrives in the launch Intent under
 * "UpdateModel" and records what the user decides. The layout, view ids and strings are all looked
 * up by name through MCUpdateResource, so those names must exist in the app's resources. In
 * onCreate, the content view is set and the model is read before initViews, because that method
 * finds views and fills them from the model. Each of the three buttons saves a status code through
 * UpdateStatusDBUtil and then closes the screen. Only the "now" button also starts the download
 * service.
 */
package com.brasanix.update.android.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.update.android.db.UpdateStatusDBUtil;
import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.os.service.helper.UpdateOSServiceHelper;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.update.android.util.MCUpdateResource;

public class UpdateActivity extends Activity {
	final String TAG = "UpdateActivity";
	private MCUpdateResource resource;

	private Button updateNowBtn;
	private Button updateLaterBtn;
	private Button updateIgnoreBtn;

	private TextView introText;
	private TextView nameText;
	private TextView typeText;
	private TextView sizeText;
	private UpdateModel model;
	/**
	 * Built in onCreate on the main thread, so posting to it runs the icon update on that thread.
	 */
	private Handler mHandler;
	private ImageView iconImg;
	private UpdateStatusDBUtil dbUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCUpdateResource.getInstance(this);
		setContentView(resource.getLayoutId("mc_update_activity"));
		model = (UpdateModel) getIntent()
				.getSerializableExtra("UpdateModel");
		mHandler = new Handler();
		initViews();
		initViewAction();
		// Created after the listeners are attached, which works because the listeners use it only
		// when clicked, after onCreate returns.
		dbUtil = new UpdateStatusDBUtil(this);
	}



	private void initViews() {
		updateNowBtn = (Button) findViewById(resource.getViewId("mc_update_now_btn"));
		updateLaterBtn = (Button) findViewById(resource.getViewId("mc_update_solution_btn"));
		updateIgnoreBtn = (Button) findViewById(resource.getViewId("mc_update_slip_btn"));
		introText = (TextView) findViewById(resource.getViewId("mc_update_intro"));
		nameText = (TextView) findViewById(resource.getViewId("mc_update_title"));
		typeText = (TextView) findViewById(resource.getViewId("mc_update_type"));
		sizeText = (TextView) findViewById(resource.getViewId("mc_update_versions"));
		iconImg = (ImageView) findViewById(resource.getViewId("mc_update_icon"));

		nameText.setText(model.getAppName());
		// Joins the localized label and the raw type value with no separator between them.
		typeText.setText(getResources().getString(
				resource.getStringId("mc_update_type_text"))
				+ model.getType());
		// Produces the version label, ver_name, two spaces, the size label, and then the size.
		sizeText.setText(getResources().getString(
				resource.getStringId("mc_update_version_text"))
				+ model.getVer_name()
				+ "  "
				+ getResources().getString(
						resource.getStringId("mc_update_size_text"))
				+ model.getSize());
		introText.setText(model.getDesc());

		ImageCache.getInstance(this).loadAsync(model.getIcon(),
				new ImageCache.ImageCallback() {

					@Override
					public void onImageLoaded(final Drawable image,
							final String imageUrl) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								// A failed load leaves the icon view's existing background in
								// place.
								if (image != null) {
									iconImg.setBackgroundDrawable(image);
								}
							}
						});

					}
				});
	}

	private void initViewAction() {
		updateNowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// status 1: download now
				dbUtil.saveOrUpdate(model, 1);
				// The status is saved before the service starts and the screen closes.
				UpdateOSServiceHelper
						.startDownloadService(UpdateActivity.this,model);
				UpdateActivity.this.finish();
			}
		});

		updateLaterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// status 2: remind later
				dbUtil.saveOrUpdate(model, 2);
				UpdateActivity.this.finish();
			}
		});

		updateIgnoreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// status -1: ignore this update
				dbUtil.saveOrUpdate(model, -1);
				UpdateActivity.this.finish();
			}
		});
	}

}
