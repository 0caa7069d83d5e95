/*
 * Holds contact details as plain strings, with one getter and one setter per field and no other
 * logic. Any caller that needs the numbers or addresses one by one must split tels and emails
 * itself.
 */
package com.pelmevex.android.contact.model;

/**
 * Contact details; tels and emails are comma-separated.
 */
public class ContactModel {

    private String desc;
    /**
     * Kept as the raw joined string and null until set. Nothing in this class checks or splits it.
     */
    private String tels;
    private String emails;
    private String weiboQQ;
    private String weiboSina;
    private String webSite;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTels() {
        return tels;
    }

    public void setTels(String tels) {
        this.tels = tels;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getWeiboQQ() {
        return weiboQQ;
    }

    public void setWeiboQQ(String weiboQQ) {
        this.weiboQQ = weiboQQ;
    }

    public String getWeiboSina() {
        return weiboSina;
    }

    public void setWeiboSina(String weiboSina) {
        this.weiboSina = weiboSina;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
