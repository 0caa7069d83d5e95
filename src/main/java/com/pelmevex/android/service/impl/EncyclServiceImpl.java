/*
 * Navigates an encyclopedia category tree parsed from a JSON string obtained without network
 * arguments: it looks nodes up by key from the root and returns either the level holding a node's
 * parent or a node's children. findParentNodes and showBackBtn both depend on whether a node has a
 * grandparent, so the back button is tied to there being a level above to return to.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.EncyclApiRequester;
import com.pelmevex.android.encycl.model.EncyclCategoryModel;
import com.pelmevex.android.service.EncyclService;
import com.pelmevex.android.service.impl.helper.EncyclServiceImplHelper;

import java.util.List;

public class EncyclServiceImpl implements EncyclService {

    @SuppressWarnings("unused")
    private Context context;

    public EncyclServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel root, int categoryId) {
        // root must not be null; the lookup result goes straight to the node overload, which
        // returns null for a null node.
        EncyclCategoryModel node = root.findTreeNodeByKey(categoryId);
        return findParentNodes(node);
    }

    @Override
    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel node) {
        List<EncyclCategoryModel> list = null;
        if (node != null) {
            EncyclCategoryModel parentCategoryModel = node.getParent();
            if (parentCategoryModel != null) {
                EncyclCategoryModel grandparentCategoryModel = parentCategoryModel.getParent();
                if (grandparentCategoryModel != null) {
                    List<EncyclCategoryModel> childList = grandparentCategoryModel.getChildList();
                    if (childList != null) {
                        return childList;
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<EncyclCategoryModel> findChildNodes(EncyclCategoryModel root, int categoryId) {
        EncyclCategoryModel node = root.findTreeNodeByKey(categoryId);
        return findChildNodes(node);
    }

    @Override
    public List<EncyclCategoryModel> findChildNodes(EncyclCategoryModel node) {
        if (node != null) {
            List<EncyclCategoryModel> childList = node.getChildList();
            if (childList != null) {
                return childList;
            }
        }
        return null;
    }

    @Override
    public boolean showBackBtn(EncyclCategoryModel node) {
        // node must not be null; true only when it has a grandparent, the same condition
        // findParentNodes needs to return a list.
        EncyclCategoryModel parent = node.getParent();
        return parent == null ? false : (parent.getParent() == null ? false : true);
    }

    @Override
    public EncyclCategoryModel getEncyclCategoryModelByNet() {
        // Always null; the tree here is only built by getEncyclCategoryModelByLocal.
        return null;
    }

    @Override
    public EncyclCategoryModel getEncyclCategoryModelByLocal() {
        // The helper builds the whole tree from this one JSON string.
        String jsonStrs = EncyclApiRequester.getEncyclJsonStr();
        return EncyclServiceImplHelper.parseJsonStrs(jsonStrs);
    }

    @Override
    public void TraverseTree(EncyclCategoryModel encyclCategoryModel) {
        // The text built by iteratorTree is discarded.
        iteratorTree(encyclCategoryModel);
    }

    /**
     * Builds a pre-order dump: the root's own text once, then each child followed by that child's
     * subtree; a non-root start node's own text is left out, since its parent's call already
     * appended it.
     */
    private String iteratorTree(EncyclCategoryModel parent) {
        StringBuilder sb = new StringBuilder();
        if (parent != null) {
            if (parent.getParent() == null) {
                sb.append(parent.toString());
            }
            // A leaf, or a root without children, has no child list.
            if (parent.getChildList() != null) {
                for (EncyclCategoryModel child : parent.getChildList()) {
                    sb.append(child.toString());
                    if (child.getChildList() != null && child.getChildList().size() > 0) {
                        sb.append(iteratorTree(child));
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    public List<EncyclCategoryModel> getRootChildCategoryModel(EncyclCategoryModel root) {
        // Null-safe on root, unlike the key-based lookups.
        return (root != null) ? root.getChildList() : null;
    }

}
