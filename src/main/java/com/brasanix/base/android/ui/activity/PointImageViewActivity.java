/*
 * Shows one image full screen, with the URL read from the intent in initData and the view found in
 * initViews; initWidgetActions relies on both being set first. It wires the tap-to-close, then
 * either starts the load or goes straight to the failure notice. The loader's callback hands the
 * result to mHandler, and showImage ends the wait by hiding the spinner and showing either the
 * bitmap or the notice.
 */
package com.brasanix.base.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Collections;
import java.util.List;

/**
 * One image, the extra "imageUrl", full screen: a spinner while it loads, a notice when it
 * cannot. A tap closes the screen.
 */
public class PointImageViewActivity extends BaseFragmentActivity {

    private String imageUrl;

    private ImageView imageView;

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_point_imageview"));
        imageView = (ImageView) findViewById(resource.getViewId("mc_forum_point_imageview"));
    }

    @Override
    protected void initWidgetActions() {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or empty URL skips the load and shows the failure notice at once, so the
        // spinner is never left running.
        if (StringUtil.isEmpty(imageUrl)) {
            showImage(null);
            return;
        }
        asyncTaskLoaderImage.loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(final Bitmap bitmap, String url) {
                // The view change is posted to mHandler rather than done inside the loader's
                // callback.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        showImage(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Called once per load, with a null bitmap when there is no URL or the load failed. The
     * spinner goes in both cases; then either the notice is shown or the bitmap is set.
     */
    private void showImage(Bitmap bitmap) {
        findViewById(resource.getViewId("mc_forum_point_progress")).setVisibility(View.GONE);
        if (bitmap == null) {
            findViewById(resource.getViewId("mc_forum_point_loading_fail")).setVisibility(View.VISIBLE);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected List<String> getAllImageURL() {
        // Returns the single shown URL as a one-element list, or null when no URL came with the
        // intent.
        return imageUrl == null ? null : Collections.singletonList(imageUrl);
    }
}
