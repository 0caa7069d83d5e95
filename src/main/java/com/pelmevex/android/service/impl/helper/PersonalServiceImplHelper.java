package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.life.constant.AutogenFinalConstant;

import java.util.List;

/**
 * Parses a user's info favourites and comments: info lists, on the favour and comment boards.
 */
public class PersonalServiceImplHelper {

    public static List<InfoTopicModel> getFavorList(String jsonStr) {
        return InfoServiceImplHelper.getInfoTopicList(jsonStr,
                AutogenFinalConstant.INFO_FAVOR_BOARD_ID);
    }

    public static List<InfoTopicModel> getCommentList(String jsonStr) {
        return InfoServiceImplHelper.getInfoTopicList(jsonStr,
                AutogenFinalConstant.INFO_COMMENT_BOARD_ID);
    }
}
