/*
 * Builds an encyclopedia category tree from a JSON response. parseJsonStrs reads the root category
 * from "data", then parseJsonStr walks each "children" array recursively, giving every node it
 * builds a link back to its parent. A node with no children gets a null child list rather than an
 * empty one. A zero "rs" or any parsing error yields null.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.EncyclApiConstant;
import com.pelmevex.android.encycl.model.EncyclCategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncyclServiceImplHelper implements EncyclApiConstant {

    public static EncyclCategoryModel parseJsonStrs(String jsonStrs) {
        EncyclCategoryModel root;
        try {
            root = new EncyclCategoryModel();
        } catch (Exception e) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStrs);
            int rs = jsonObject.optInt("rs");
            if (rs == 0) {
                return null;
            }
            JSONObject jobj = jsonObject.optJSONObject("data");
            root.setCategoryId(jobj.optInt("category_id", 0));
            root.setCategoryName(jobj.optString("category_name", ""));
            root.setTopicCount(jobj.optInt("topic_count", 0));
            // The root has no parent; only nodes built by parseJsonStr get one.
            root.setParent(null);
            JSONArray parentArray = jobj.optJSONArray("children");
            if (parentArray == null || parentArray.length() == 0) {
                root.setChildList(null);
            } else {
                root = parseJsonStr(root, parentArray);
            }
            return root;
        } catch (Exception e) {
            // malformed data yields null
        }
        return null;
    }

    /**
     * Fills the parent's child list in array order and returns that same parent. Recursion depth
     * follows the nesting depth of the JSON.
     */
    private static EncyclCategoryModel parseJsonStr(
            EncyclCategoryModel parent, JSONArray jsonArray) {
        List<EncyclCategoryModel> childList = new ArrayList<EncyclCategoryModel>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            EncyclCategoryModel child = new EncyclCategoryModel();
            JSONObject json = jsonArray.optJSONObject(i);
            child.setCategoryId(json.optInt("category_id", 0));
            child.setCategoryName(json.optString("category_name", ""));
            child.setTopicCount(json.optInt("topic_count", 0));
            child.setParent(parent);
            // The child is added before its own children are parsed; the recursive call fills this
            // same object, so the list entry sees them.
            childList.add(child);
            JSONArray childArray = json.optJSONArray("children");
            if (childArray == null || childArray.length() == 0) {
                child.setChildList(null);
            } else {
                child = parseJsonStr(child, childArray);
            }
        }
        parent.setChildList(childList);
        return parent;
    }
}
