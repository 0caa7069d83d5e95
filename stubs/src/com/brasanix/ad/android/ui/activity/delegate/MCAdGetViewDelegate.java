/*
 * Stand-in for the ad service (not rebuilt): hands the ads fetched for a screen back to it. The
 * stand-in helper delivers no ads and never calls it.
 */
package com.brasanix.ad.android.ui.activity.delegate;

import com.brasanix.ad.android.model.AdModel;

import java.util.List;

public interface MCAdGetViewDelegate {

    void updateMCAdView(List<AdModel> result);
}
