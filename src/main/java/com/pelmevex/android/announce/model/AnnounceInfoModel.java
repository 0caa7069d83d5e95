package com.pelmevex.android.announce.model;

import java.io.Serializable;

/**
 * One content block of an announcement: type 0 text, 1 image (infor is then the image URL).
 */
public class AnnounceInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String infor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfor() {
        return infor;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }
}
