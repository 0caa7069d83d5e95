/*
 * Pages a face picker: each entry of faceList becomes one page, shown as a GridView.
 * instantiateItem turns the page's map into SimpleAdapter rows holding "tag" and "img", adds the
 * grid to the container, and returns it. That returned grid is the object that isViewFromObject
 * compares and destroyItem removes. The listener is read at tap time, so it can be set before or
 * after pages are created.
 */
package com.brasanix.base.android.ui.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.brasanix.base.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face picker's pages: a grid of faces a page, each page a map from a face's tag to its
 * drawable's id. A tap hands the face's tag and drawable to the listener.
 */
public class FacePagerAdapter extends PagerAdapter {

    public interface OnFaceImageClickListener {
        void onFaceImageClick(String tag, Drawable drawable);
    }

    private final Context context;
    /**
     * The maps are raw types: keys are cast to String tags and values to Integer drawable ids, so
     * any other types fail with a ClassCastException when a face is tapped.
     */
    private final List<LinkedHashMap> faceList;
    private final MCResource resource;
    private OnFaceImageClickListener onFaceImageClickListener;

    public FacePagerAdapter(Context context, List<LinkedHashMap> faceList) {
        this.context = context;
        this.faceList = faceList;
        resource = MCResource.getInstance(context);
    }

    public void setOnFaceImageClickListener(OnFaceImageClickListener onFaceImageClickListener) {
        this.onFaceImageClickListener = onFaceImageClickListener;
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<Map<String, Object>> faces = new ArrayList<Map<String, Object>>();
        // Iterates the LinkedHashMap in insertion order, so the grid shows the faces in the order
        // the map was filled.
        for (Object face : faceList.get(position).entrySet()) {
            Map<String, Object> cell = new HashMap<String, Object>();
            cell.put("tag", ((Map.Entry) face).getKey());
            cell.put("img", ((Map.Entry) face).getValue());
            faces.add(cell);
        }
        GridView page = (GridView) View.inflate(context, resource.getLayoutId("mc_forum_publish_pic_face_pager_item"), null);
        // Only "img" is bound, into mc_forum_face_img, where SimpleAdapter sets an Integer as an
        // image resource. The tag stays in the row map for the tap handler.
        page.setAdapter(new SimpleAdapter(context, faces, resource.getLayoutId("mc_forum_publish_pic_face_item"),
                new String[] {"img"}, new int[] {resource.getViewId("mc_forum_face_img")}));
        // With no listener set, taps do nothing.
        page.setOnItemClickListener((parent, view, index, id) -> {
            if (onFaceImageClickListener != null) {
                Drawable drawable = context.getResources().getDrawable((Integer) faces.get(index).get("img"));
                // A fresh Drawable has empty bounds, so it is sized to its intrinsic width and
                // height before the listener gets it.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                onFaceImageClickListener.onFaceImageClick((String) faces.get(index).get("tag"), drawable);
            }
        });
        // The grid is added to the container and also returned as the page's key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
