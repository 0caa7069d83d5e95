/*
 * Stand-in for the ad service (not rebuilt): the parameters of one ad slot in a paged list. The
 * stand-in shows no ads, so nothing reads them back.
 */
package com.brasanix.ad.android.model;

import android.view.LayoutInflater;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;

import java.util.HashMap;
import java.util.List;

public class AdExhibitionModel {

    private int adPosition;
    private List<AdModel> adList;
    private String exhibitionName;
    private LayoutInflater inflater;
    private int listViewItem;
    private MCAdHelper mcAdHelper;
    private int page;
    private HashMap<Integer, Integer> pageContentSizes;
    private int pageSize;

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdList(List<AdModel> adList) {
        this.adList = adList;
    }

    public void setExhibitioinName(String exhibitionName) {
        this.exhibitionName = exhibitionName;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setListViewItem(int listViewItem) {
        this.listViewItem = listViewItem;
    }

    public void setMcAdHelper(MCAdHelper mcAdHelper) {
        this.mcAdHelper = mcAdHelper;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageContentSizes(HashMap<Integer, Integer> pageContentSizes) {
        this.pageContentSizes = pageContentSizes;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
