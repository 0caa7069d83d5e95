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
     * Overload of findChildNodes that adds an indexRootEntrys argument.
     */
    public List<EncyclCategoryModel> findChildNodes(
            EncyclCategoryModel model,int indexRootEntrys);

    /**
     * The name starts with a capital letter. Implementations must match it exactly.
     */
    public void TraverseTree(EncyclCategoryModel model);

    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel model);

    /**
     * Overload of findParentNodes that adds an indexRootEntrys argument, like findChildNodes.
     */
    public List<EncyclCategoryModel> findParentNodes(EncyclCategoryModel model, int indexRootEntrys);


    public boolean showBackBtn(EncyclCategoryModel encyclCategoryModel);
}
