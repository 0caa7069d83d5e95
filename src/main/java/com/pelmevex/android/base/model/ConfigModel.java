package com.pelmevex.android.base.model;

/**
 * The app configuration of assets/config/config.json: formatId selects the home and personal tabs
 * (ConfigConstant, 1 to 8).
 */
public class ConfigModel {

    private int formatId;

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }
}
