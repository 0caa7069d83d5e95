package com.pelmevex.android.api.constant;

/**
 * Constants of the announcement API. AnnounceServiceImplHelper reads its keys ("list", "board_id",
 * "announce_id", "author", "start_date", "title", "img_url", "announce_detail", "announce_content",
 * "type", "infor") as literals.
 */
public interface AnnounceApiConstant {
}
