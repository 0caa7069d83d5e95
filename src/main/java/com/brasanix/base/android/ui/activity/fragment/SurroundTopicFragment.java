/*
 * Fetches topics near the device from PostsService's "surround" list, using the device's last
 * known location as the position to search around.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.brasanix.forum.android.model.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics posted near the device, nearest first, around the last location Android's
 * LocationManager knows.
 */
public class SurroundTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "surround";
    }

    @Override
    protected List<TopicModel> getItems(int page) {
        Location location = getLocation(activity);
        // With no location known, no request is made, and the page becomes a single TopicModel
        // that carries only an error code.
        if (location == null) {
            List<TopicModel> failed = new ArrayList<TopicModel>();
            failed.add(new TopicModel());
            failed.get(0).setErrorCode("error_longitude_and_latitude");
            return failed;
        }
        // Longitude goes before latitude in the call's argument order.
        return postsService.getTopicList(getListType(), userId, location.getLongitude(), location.getLatitude(), page,
                PAGE_SIZE);
    }

    /** The last location any of the device's location providers knows, or null. */
    public static Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in the order the LocationManager lists them, and the first non-null
        // fix is used even if another provider holds a newer one.
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
