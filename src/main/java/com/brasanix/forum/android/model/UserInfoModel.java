package com.brasanix.forum.android.model;

/**
 * A user's profile: id, nickname, icon, role, and whether the logged-in user has black-listed
 * this user (blackStatus 1) or not (0); on a user's page also the counts of fans and followed
 * users, and whether the logged-in user follows this user (isFollow 1) or not (0).
 */
public class UserInfoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long userId;

    private String nickname;

    private String icon;

    private int roleNum;

    private int blackStatus;

    private int fanNum;

    private int followNum;

    private int isFollow;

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

    public int getFanNum() {
        return fanNum;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
