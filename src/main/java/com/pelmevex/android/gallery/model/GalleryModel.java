/*
 * Adds a picture URL, a ratio and a post time to the inherited topic fields, with accessors only.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.TopicModel;

/**
 * One picture post of a gallery list; url is absolute.
 */
public class GalleryModel extends TopicModel {

    /**
     * Fixes the Java serialization version, so that compatible field changes do not break
     * instances that were already serialized.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private double ratio;
    private long postsTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public long getPostsTime() {
        return postsTime;
    }

    public void setPostsTime(long postsTime) {
        this.postsTime = postsTime;
    }
}
