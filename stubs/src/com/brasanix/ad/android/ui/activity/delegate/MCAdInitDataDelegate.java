/*
 * Stand-in for the ad service (not rebuilt): the hooks of a list that loads ads beside its
 * content: clear the ads before a load, ask for the page's ads in the background, merge after.
 */
package com.brasanix.ad.android.ui.activity.delegate;

import java.util.List;

public interface MCAdInitDataDelegate {

    void initDataOnPreExecute();

    void getDataDoInBackground(List currentPageContentList, int page);

    void updateDataOnPostExecute(List currentPageContentList);
}
