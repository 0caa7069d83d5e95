package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;

/**
 * The organisation's contact details: {"desc","tels","emails","weibo_qq","weibo_sina","web_site"},
 * the numbers and addresses comma-separated.
 */
public class ContactRestfulApiRequester extends BaseAutogenRestfulApiRequester {

    public static String getContactInfo(Context context) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "contact/contactInfo.do";
        return doPostRequest(url, new HashMap<String, String>(), context);
    }
}
