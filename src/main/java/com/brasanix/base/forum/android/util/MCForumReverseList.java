package com.brasanix.base.forum.android.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MCForumReverseList {

    /** The elements in reverse order, in a new list the caller may change. */
    public static <T> List<T> reverseList(List<T> list) {
        List<T> reversed = new ArrayList<T>(list);
        Collections.reverse(reversed);
        return reversed;
    }
}
