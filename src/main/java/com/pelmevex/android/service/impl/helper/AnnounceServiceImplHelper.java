/*
 * Parses announcement JSON from the server into list and detail models. Both parsers return null
 * when "rs" is 0 or when any parsing step throws, with the exception logged, so null covers both a
 * server refusal and malformed input. The detail parser joins image items with the response's base
 * image URL.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceInfoModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.api.constant.AnnounceApiConstant;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnounceServiceImplHelper implements PostsApiConstant, AnnounceApiConstant {

    private static String TAG = "AnnounceServiceImplHelper";

    /**
     * Each element of "list" becomes one row, in order; missing ids and start date default to -1,
     * and a missing author to an empty string.
     */
    public static ArrayList<AnnounceListModel> parseAnnounceList(
            String jsonString) {
        ArrayList<AnnounceListModel> announceModels = new ArrayList<AnnounceListModel>();
        JSONObject jsonRoot = null;

        try {
            jsonRoot = new JSONObject(jsonString);

            // optInt gives 0 when "rs" is absent too, so a response without it is handled as a
            // failure.
            int rs = jsonRoot.optInt("rs");
            if (rs == 0) {// 判断 失败
                return null;
            }

            JSONArray list = jsonRoot.optJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);

                AnnounceListModel announceModel = new AnnounceListModel();
                announceModel.setBoardId(jsonObject.optLong("board_id", -1));
                announceModel
                        .setAnnounceId(jsonObject.optLong("announce_id", -1));
                announceModel.setAuthor(jsonObject.optString("author",
                        ""));
                announceModel.setStartDate(jsonObject.optLong("start_date", -1));
                announceModel.setSubject(jsonObject.optString("title"));
                announceModels.add(announceModel);
            }
            // The first row carries the board's total, which tells the list whether more pages follow.
            if (!announceModels.isEmpty()) {
                announceModels.get(0).setTotalNum(jsonRoot.optInt("total_num"));
            }

            return announceModels;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
        return null;
    }

    public static AnnounceDetailModel parseAnnounceDetail(String jsonString) {
        AnnounceDetailModel announceDetailModel = new AnnounceDetailModel();

        JSONObject jsonRoot = null;
        try {
            jsonRoot = new JSONObject(jsonString);

            int rs = jsonRoot.optInt("rs");
            if (rs == 0) {// 判断 失败
                return null;
            }
            // Base URL that image items are stored relative to.
            String imgUrl = jsonRoot.optString("img_url");

            JSONObject announceDetail = jsonRoot.optJSONObject("announce_detail");
            JSONArray announceContentList = announceDetail.optJSONArray("announce_content");

            ArrayList<AnnounceInfoModel> infoModels = new ArrayList<AnnounceInfoModel>();
            for (int i = 0; i < announceContentList.length(); i++) {
                JSONObject jsonObject = announceContentList.getJSONObject(i);

                int type = jsonObject.optInt("type");
                String infor = jsonObject.optString("infor");

                // Type 1 items are images. For example, img_url "a/" and infor "b.jpg" give
                // "a/b.jpg"; other types keep infor unchanged as text.
                if (type == 1) {

                    infor = imgUrl + infor;
                }

                AnnounceInfoModel inforModel = new AnnounceInfoModel();
                inforModel.setType(type);
                inforModel.setInfor(infor);

                infoModels.add(inforModel);
            }
            // Items keep the server's order. Title, author and start date come from the
            // announce_detail object, not from the root.
            announceDetailModel.setInfoModels(infoModels);
            announceDetailModel.setTitle(announceDetail.optString("title"));
            announceDetailModel.setAuthor(announceDetail.optString("author"));
            announceDetailModel.setStartData(announceDetail.optLong("start_date"));

            return announceDetailModel;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
        return null;
    }
}
