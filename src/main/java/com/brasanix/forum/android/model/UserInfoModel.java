package com.brasanix.forum.android.model;

/**
 * A user's profile: id, nickname, icon, role, and whether the logged-in user has black-listed
 * this user (blackStatus 1) or not (0).
 */
public class UserInfoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long userId;

    private String nickname;

    private String icon;

    private int roleNum;

    private int blackStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRoleNum() {
        return roleNum;
    }

    public void setRoleNum(int roleNum) {
        this.roleNum = roleNum;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }
}
