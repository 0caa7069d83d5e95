/*
 * Carries one uploaded picture to publishing: its server path and absolute address, its file size
 * and an exif id, plus the title and description it is published with. It has accessors only. It
 * extends BaseModel, not the TopicModel that the other gallery models extend.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * An uploaded picture (saveUrl is the server path to publish, url its absolute address) and
 * the title and description it is published with.
 */
public class ImageUploadInfoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private String saveUrl;
    private String url;
    /**
     * A long, so sizes beyond the int range fit. This class does not fix a unit.
     */
    private long fileSize;
    private long imageExifId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getImageExifId() {
        return imageExifId;
    }

    public void setImageExifId(long imageExifId) {
        this.imageExifId = imageExifId;
    }
}
