/*
 * A mutable tree node for encyclopaedia categories. Each node holds its id, name and topic count,
 * a link up to its parent and a list down to its children, and findTreeNodeByKey searches the tree
 * from any node downward. The parent and child links are set separately, so code that builds a
 * tree must keep them consistent; this class does not link them.
 */
package com.pelmevex.android.encycl.model;

import java.util.List;

/**
 * One node of the encyclopaedia category tree. Leaves have a null child list.
 */
public class EncyclCategoryModel {

    private int categoryId;

    private String categoryName;

    private int topicCount;

    /**
     * Neither findTreeNodeByKey nor toString reads it, so a wrong or null parent only affects code
     * that walks upward.
     */
    private EncyclCategoryModel parent;

    private List<EncyclCategoryModel> childList;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public EncyclCategoryModel getParent() {
        return parent;
    }

    public void setParent(EncyclCategoryModel parent) {
        this.parent = parent;
    }

    public List<EncyclCategoryModel> getChildList() {
        return childList;
    }

    public void setChildList(List<EncyclCategoryModel> childList) {
        this.childList = childList;
    }

    /** This node or the first of its descendants with the given id, depth first; null if none. */
    public EncyclCategoryModel findTreeNodeByKey(int categoryId) {
        // The node itself is checked before its children, so an ancestor hides a descendant with
        // the same id. For example, a root with id 1 and a child with id 1 returns the root.
        if (this.categoryId == categoryId) {
            return this;
        }
        if (childList != null) {
            for (EncyclCategoryModel child : childList) {
                EncyclCategoryModel node = child.findTreeNodeByKey(categoryId);
                if (node != null) {
                    return node;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Leaves out the parent and the children, so printing a node does not walk the tree.
        return "EncyclCategoryModel [categoryId=" + categoryId + ", categoryName=" + categoryName
                + ", topicCount=" + topicCount + "]";
    }
}
