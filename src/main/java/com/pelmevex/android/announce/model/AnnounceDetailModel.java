/*
 * Holds one announcement as a serializable value: its title, author and start time, with the body
 * as a list of AnnounceInfoModel blocks. The error code and paging fields come from BaseModel.
 */
package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.BaseModel;
import java.util.List;

/**
 * An announcement with its content blocks.
 */
public class AnnounceDetailModel extends BaseModel {

    /**
     * Each Serializable class has its own version id; this one fixes the subclass's, apart from
     * BaseModel's.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is null until setInfoModels is called.
     */
    private List<AnnounceInfoModel> infoModels;
    private String title;
    private String author;
    private long startData;

    public List<AnnounceInfoModel> getInfoModels() {
        return infoModels;
    }

    public void setInfoModels(List<AnnounceInfoModel> infoModels) {
        this.infoModels = infoModels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getStartData() {
        return startData;
    }

    public void setStartData(long startData) {
        this.startData = startData;
    }
}
