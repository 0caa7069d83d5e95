/*
 * Posts a search form to the app server's plaza/search.do and maps each element of "list" into a
 * SearchModel. Null stands for both a failed envelope and an unreadable body, so callers cannot
 * tell them apart. An empty list means the search succeeded with no hits.
 */
package com.brasanix.plaza.android.api;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.plaza.android.service.model.SearchModel;
import com.brasanix.plaza.android.ui.activity.IntentPlazaModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The plaza's content search, posted to the app's server: the hits of one page, or null when the
 * search fails.
 */
public class PlazaSearchRequester {

	private static final String TAG = "PlazaSearchRequester";

	/**
	 * baikeType is the channel: one content type, or 0 for every type the plaza model allows.
	 */
	public static List<SearchModel> search(Context context, IntentPlazaModel intentModel,
			int baikeType, String keyword, int page, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("forumId", intentModel.getForumId() + "");
		params.put("forumKey", intentModel.getForumKey());
		params.put("userId", intentModel.getUserId() + "");
		// Joins the allowed types with commas: {2, 4} becomes "2,4", and an empty array gives "".
		StringBuilder types = new StringBuilder();
		for (int type : intentModel.getSearchTypes()) {
			types.append(types.length() == 0 ? "" : ",").append(type);
		}
		params.put("searchTypes", types.toString());
		params.put("baikeType", baikeType + "");
		params.put("keyword", keyword);
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		String jsonStr = HttpClientUtil.doPostRequest(HttpClientUtil.getBaseUrl(context)
				+ "plaza/search.do", params, context);
		// Any envelope error, including no answer, ends the search with null.
		if (BaseJsonHelper.formJsonRS(jsonStr) != null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing "list" throws and also returns null.
			JSONArray list = json.getJSONArray("list");
			List<SearchModel> hits = new ArrayList<SearchModel>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject hit = list.getJSONObject(i);
				SearchModel model = new SearchModel();
				model.setBaikeType(hit.optInt("baikeType"));
				model.setBoardId(hit.optLong("board_id"));
				model.setTopicId(hit.optLong("topic_id"));
				model.setTitle(hit.optString("title"));
				// baseurl sits at the top level of the answer and is copied into every hit.
				model.setBaseUrl(json.optString("baseurl"));
				model.setPicPath(hit.optString("pic_path"));
				// ratio defaults to 1 when a hit has none.
				model.setRatio(hit.optDouble("ratio", 1));
				model.setSourceType(hit.optInt("source_type"));
				model.setSinger(hit.optString("singer"));
				hits.add(model);
			}
			return hits;
		} catch (Exception e) {
			MCLogUtil.e(TAG, e.toString());
			return null;
		}
	}
}
