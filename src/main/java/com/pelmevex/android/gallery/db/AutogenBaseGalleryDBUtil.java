package com.pelmevex.android.gallery.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.info.db.constant.AutogenInfoSqlConstant;

/**
 * Base of the gallery database utilities: t_gallery_list (list pages, as t_info_list) and
 * t_board_list.
 */
public class AutogenBaseGalleryDBUtil extends AutogenBaseDBUtil {

    public AutogenBaseGalleryDBUtil(Context context) {
        super(new DBOpenHelper(context, "autogen_gallery.db", newListTableSql("t_gallery_list"),
                AutogenInfoSqlConstant.NEW_TABLE_BOARD_LIST));
    }
}
