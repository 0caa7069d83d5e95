/*
 * Encyclopedia category tree: loads the root from the network or local storage, lists the root's
 * children, finds child or parent nodes from a node or from a category id under a root, walks the
 * tree, and decides whether the back button shows.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.encycl.model.EncyclCategoryModel;

import java.util.List;

public interface EncyclService {
    public EncyclCategoryModel getEncyclCategoryModelByNet();

    public EncyclCategoryModel getEncyclCategoryModelByLocal();

    public List<EncyclCategoryModel> getRootChildCategoryModel(
            EncyclCategoryModel encyclCategoryModel);

    public List<EncyclCategoryModel> findChildNodes(
            EncyclCategoryModel model);

    /**
     * Overload of findChildNodes that adds a categoryId argument.
     */
    public List<EncyclCategoryModel> findChildNodes(
            EncyclCategoryModel root,int categoryId);

    /**
     * Capitalised unlike the other methods, and returns nothing.
     */
    public void TraverseTree(EncyclCategoryModel model);

    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel model);

    /**
     * Overload of findParentNodes that adds a categoryId argument, like findChildNodes.
     */
    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel root, int categoryId);


    /**
     * Decides from one category model alone whether the back button is shown.
     */
    public boolean showBackBtn(EncyclCategoryModel encyclCategoryModel);
}
