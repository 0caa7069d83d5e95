package com.brasanix.forum.android.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Splits on the delimiter and keeps empty fields (",123" gives "" and "123"); an empty list
     * for null or empty input.
     */
    public static List<String> getTokenizer(String str, String delim) {
        List<String> list = new ArrayList<String>();
        if (isEmpty(str)) {
            return list;
        }
        int from = 0;
        int at;
        while ((at = str.indexOf(delim, from)) >= 0) {
            list.add(str.substring(from, at));
            from = at + delim.length();
        }
        list.add(str.substring(from));
        return list;
    }
}
