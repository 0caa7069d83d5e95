/*
 * Key names matching the fields of the category tree returned by EncyclApiRequester.
 */
package com.pelmevex.android.api.constant;

public interface EncyclApiConstant {

    public static final String DATA = "data";
    public static final String CHILDREN = "children";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String TOPIC_COUNT = "topic_count";

}
