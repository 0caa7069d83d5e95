package com.brasanix.forum.android.model;

import java.io.Serializable;

/**
 * Base of the data models: the error code of a failed request (null or empty on success), and the
 * paging state of the list the model came in.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String errorCode;

    private int totalNum;

    private boolean hasNext;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
