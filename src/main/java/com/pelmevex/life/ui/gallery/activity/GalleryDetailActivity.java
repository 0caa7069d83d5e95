/*
 * Shows a list of gallery pictures in a swipeable pager, starting at the position passed in the
 * intent, and keeps the bottom bar's counters and actions tied to whichever page is current. Each
 * page loads its own picture details and sends them here as a message. The handler caches them by
 * topic id and refreshes the bar only if they belong to the current page. Page changes and button
 * taps both look up the current page's details through getCurrentImageInfo, so an action on a page
 * whose details have not arrived yet receives null.
 */
package com.pelmevex.life.ui.gallery.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.gallery.activity.adaper.GalleryDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pictures of a list in a pager, from the one tapped on. Each page reports its picture's
 * details through the handler; the bar below shows the current picture's counters and shares,
 * saves, sets as wallpaper and favours it.
 */
public class GalleryDetailActivity extends BaseGalleryDetailActivity implements AutogenIntentConstant {

	private ViewPager viewPager;
	private Button shareBtn, downloadBtn, setWallPaperBtn;
	private ArrayList<GalleryModel> galleryModels;
	private int currentPosition;
	/** The details each page has loaded, by topic id. */
	private HashMap<Long, ImageInfoModel> imageInfoModels = new HashMap<Long, ImageInfoModel>();

	/**
	 * Created with the activity on the main thread, so messages are handled there; msg.obj must be
	 * an ImageInfoModel. A later message for the same topic replaces the cached one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ImageInfoModel imageInfoModel = (ImageInfoModel) msg.obj;
			imageInfoModels.put(imageInfoModel.getTopicId(), imageInfoModel);
			// This compares references: it is true only when the model just stored is the one the
			// map returns for the current page's topic id.
			if (imageInfoModel == getCurrentImageInfo()) {
				setAllTextData(imageInfoModel);
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		super.initData();
		// The list and the start position come from the launching intent; the position defaults to
		// 0.
		galleryModels = (ArrayList<GalleryModel>) intent.getSerializableExtra(GALLERY_MODELS);
		currentPosition = intent.getIntExtra(CURRENT_IMG_POSITION, 0);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("gallery_detail_activity"));
		viewPager = (ViewPager) findViewById(mcResource.getViewId("gallery_detail_view_paper"));
		shareBtn = (Button) findViewById(mcResource.getViewId("share_btn"));
		downloadBtn = (Button) findViewById(mcResource.getViewId("download_btn"));
		setWallPaperBtn = (Button) findViewById(mcResource.getViewId("set_wallpaper_btn"));
		enjoyBtn = (Button) findViewById(mcResource.getViewId("enjoy_btn"));
		shareNumberText = (TextView) findViewById(mcResource.getViewId("share_number_text"));
		downloadNumberText = (TextView) findViewById(mcResource.getViewId("download_number_text"));
		enjoyNumberText = (TextView) findViewById(mcResource.getViewId("enjoy_number_text"));
		// The counters stay empty until the first page reports its details.
		clearAllTextData();
		viewPager.setAdapter(new GalleryDetailAdapter(getSupportFragmentManager(), galleryModels, handler,
				intent.getBooleanExtra(INTENT_IS_POSTNOTICE_ACTIVITY, false)));
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void initWidgetActions() {
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position is updated first because getCurrentImageInfo reads it. A page whose
				// details are not loaded yet shows empty counters rather than the previous page's.
				currentPosition = position;
				if (getCurrentImageInfo() == null) {
					clearAllTextData();
				} else {
					setAllTextData(getCurrentImageInfo());
				}
			}
		});
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == shareBtn) {
					shareBtnDo(getCurrentImageInfo());
				} else if (v == downloadBtn) {
					downloadBtnDo(getCurrentImageInfo());
				} else if (v == setWallPaperBtn) {
					setWallPaperBtnDo(getCurrentImageInfo());
				} else {
					enjoyBtnDo(getCurrentImageInfo());
				}
			}
		};
		shareBtn.setOnClickListener(onClick);
		downloadBtn.setOnClickListener(onClick);
		setWallPaperBtn.setOnClickListener(onClick);
		enjoyBtn.setOnClickListener(onClick);
	}

	/** The current page's details, null until its page has loaded them. */
	private ImageInfoModel getCurrentImageInfo() {
		// Maps the pager position to its picture's topic id, then to the cached details.
		return imageInfoModels.get(galleryModels.get(currentPosition).getTopicId());
	}

	@Override
	protected void clearAllBitmap() {
	}
}
