/*
 * Builds the rows of a board list, each with a name, a selected state, a click that reports the
 * row's position to the BoardDelegate, and a 200x200 thumbnail. Thumbnails are cached by row
 * position in bitmapMap. getView draws a cached bitmap when the position has one; otherwise
 * loadImgByUrl fetches it asynchronously and, on the handler's thread, sets it and records the
 * view and bitmap. recyleAllBitmap detaches and recycles every recorded bitmap and empties the
 * cache, so each position loads again on its next bind.
 */
package com.pelmevex.life.ui.gallery.activity.adaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.gallery.activity.adaper.holder.CategoryMenuHolder;
import com.pelmevex.life.ui.gallery.activity.delegate.BoardDelegate;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.forum.android.model.BoardModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class BoardAdapter extends BaseAutogenAdapter {

	private String tag = "CategoryMenuAdapter";
	private Handler handler;
	private BoardDelegate boardDelegate;
	private List<BoardModel> boardModels;
	private final String IMG = "img";
	private final String BITMAP = "bitmap";
	/**
	 * Keyed by row position; each entry holds the ImageView under IMG and the Bitmap under BITMAP,
	 * and entries are only added from the runnable posted in loadImgByUrl.
	 */
	private Map<Integer, Map<String, Object>> bitmapMap = new HashMap<Integer, Map<String, Object>>();
	
	public BoardAdapter(Context context, Handler handler,
			List<BoardModel> boardModels, BoardDelegate boardDelegate) {
		super(context, LayoutInflater.from(context));
		// The inflater is passed to the base class and also stored in the inherited field that
		// getView inflates with.
		this.inflater = LayoutInflater.from(context);
		this.boardModels = boardModels;
		this.handler = handler;
		this.boardDelegate = boardDelegate;

	}

	public int getCount() {
		return boardModels.size();
	}

	public Object getItem(int position) {
		return boardModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {

		final BoardModel categoryModel = boardModels.get(position);
		// A new row is inflated on every call and any convertView passed in is ignored, so each
		// row gets fresh views and a fresh holder.
		convertView = inflater.inflate(
				mcResource.getLayoutId("gallery_board_item"), null);
		CategoryMenuHolder holder = new CategoryMenuHolder();
		initCategoryMenuListAdapter(convertView, holder);
		convertView.setTag(holder);
		initCategoryMenuSections(holder, categoryModel, position);
		return convertView;
	}

	private void initCategoryMenuListAdapter(View convertView,
			final CategoryMenuHolder holder) {
		holder.setImg((ImageView) convertView
				.findViewById(mcResource.getViewId("board_img")));
		holder.setText((TextView) convertView
				.findViewById(mcResource.getViewId("board_name_text")));
		holder.setBox((RelativeLayout) convertView
				.findViewById(mcResource.getViewId("category_layout")));
	}

	private void initCategoryMenuSections(final CategoryMenuHolder holder,
			BoardModel boardModel, final int position) {

		// The model's flag drives the selected state of both the box and the text, so their
		// selectors change together.
		if (boardModel.isSelected()) {
			holder.getBox().setSelected(true);
			holder.getText().setSelected(true);
		} else {
			holder.getBox().setSelected(false);
			holder.getText().setSelected(false);
		}
		holder.getText().setText(boardModel.getBoardName());
		holder.getBox().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the position captured when this row was bound, not a model reference.
				boardDelegate.boardClick(position);
			}
		});
		
		 // The thumbnail stays empty until a cached or freshly loaded bitmap arrives.
		 holder.getImg().setImageBitmap(null);
	     // The full address is base URL plus picture path, passed through ImageCache.formatUrl
	     // with the 200x200 size.
	     String imgUrl = ImageCache.formatUrl(boardModel.getBaseUrl() + boardModel.getPicPath(), "200x200");
	     // The lookup uses the position only, not the URL. After setBoardModels, a position keeps
	     // whatever bitmap was cached for it until recyleAllBitmap empties the map. The view now
	     // showing it is recorded, so that recyleAllBitmap clears that one.
	     if(bitmapMap.get(position) != null) {
	        holder.getImg().setImageBitmap((Bitmap) bitmapMap.get(position).get(BITMAP));
	        bitmapMap.get(position).put(IMG, holder.getImg());
	     } else {
	        loadImgByUrl(holder, position, imgUrl);
	     }
	}
	
	/**
	 * The loader's callback posts to the handler, so the view update and the bitmapMap write both
	 * run on the handler's thread. A null or recycled image is dropped: the row stays blank and
	 * the position stays uncached, so the next getView for it tries again.
	 */
	private void loadImgByUrl(final CategoryMenuHolder holder, final int position, String imgUrl) {
	    AsyncTaskLoaderImage.getInstance(context, tag).loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
            public void onImageLoaded(final Bitmap image, final String url) {
                handler.post(new Runnable() {
                    public void run() {
                        if (image != null && !image.isRecycled()) {
                            holder.getImg().setImageBitmap(image);
                            Map<String, Object> sub = new HashMap<String, Object>();
                            sub.put(IMG, holder.getImg());
                            sub.put(BITMAP, image);
                            bitmapMap.put(position, sub);
                        }
                    }
                });
            }
        });
	}

	/**
	 * Each view is cleared before its bitmap is recycled, so no recorded view keeps drawing a
	 * recycled bitmap. Entries whose bitmap is already recycled are skipped, and the map is
	 * emptied at the end either way.
	 */
	public void recyleAllBitmap() {
	    Iterator<Integer> iterator = bitmapMap.keySet().iterator();
	    while (iterator.hasNext()) {
	        Integer key = iterator.next();
	        Map<String, Object> value = bitmapMap.get(key);
	        ImageView img = (ImageView) value.get(IMG);
	        Bitmap bitmap = (Bitmap) value.get(BITMAP);
	        if(bitmap != null && !bitmap.isRecycled()) {
	           img.setImageBitmap(null);
	           bitmap.recycle();
	        }
	    }
	    bitmapMap.clear();
	}
	
	public List<BoardModel> getBoardModels() {
		return boardModels;
	}

	/**
	 * Only the list reference changes; the position-keyed thumbnail cache is left as it is.
	 */
	public void setBoardModels(List<BoardModel> boardModels) {
		this.boardModels = boardModels;
	}

}
