/*
 * Plain container for the views of one comment row: two ad boxes, the poster's avatar, name, time
 * and floor, a quoted comment's name, time, floor and text with their own layout, the comment body
 * layout and a reply button. Each getter returns the reference its setter last stored, or null if
 * none was set. Nothing here inflates, finds or checks views, so whoever builds the holder must
 * assign every view it will later read.
 */
package com.pelmevex.life.ui.music.activity.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MusicCommentsHolder {

    /**
     * 广告位
     */
    private RelativeLayout adViewHeaderBox;
    /**
     * Ad container held apart from the header one; this class never shows, hides or fills either
     * box.
     */
    private RelativeLayout adViewBox;
    /**
     * 用户头像
     */
    private ImageView commentsHead;
    /**
     * 用户名
     */
    private TextView commentsUsername;
    /**
     * 时间
     */
    private TextView commentsTime;
    /**
     * 楼层
     */
    private TextView commentsFloor;

    /**
     * The quote fields mirror the poster's name, time and floor fields but are separate
     * references, so filling one set leaves the other unchanged.
     */
    private TextView commentsQuoteUsername;

    private TextView commentsQuoteTime;

    private TextView commentsQuoteFloor;

    private TextView commentsQuoteContent;

    /**
     * Parent layout of the quote views, stored independently, so setting it does not assign the
     * TextViews inside it.
     */
    private LinearLayout commentsQuoteLayout;

    /**
     * The body is typed as a LinearLayout, not a TextView, so the caller adds or fills its child
     * views.
     */
    private LinearLayout commentsContent;
    /**
     * 评论按钮
     */
    private ImageButton commentsReplyItemBtn;

    public RelativeLayout getAdViewHeaderBox() {
        return adViewHeaderBox;
    }

    /**
     * Stores the given reference as is, null included, replacing any earlier one; no setter here
     * checks that its view belongs to the same row.
     */
    public void setAdViewHeaderBox(
            RelativeLayout adViewHeaderBox) {
        this.adViewHeaderBox = adViewHeaderBox;
    }

    public RelativeLayout getAdViewBox() {
        return adViewBox;
    }

    public void setAdViewBox(RelativeLayout adViewBox) {
        this.adViewBox = adViewBox;
    }

    public ImageView getCommentsHead() {
        return commentsHead;
    }

    public void setCommentsHead(ImageView commentsHead) {
        this.commentsHead = commentsHead;
    }

    public TextView getCommentsUsername() {
        return commentsUsername;
    }

    public void setCommentsUsername(TextView commentsUsername) {
        this.commentsUsername = commentsUsername;
    }

    public TextView getCommentsTime() {
        return commentsTime;
    }

    public void setCommentsTime(TextView commentsTime) {
        this.commentsTime = commentsTime;
    }

    public TextView getCommentsFloor() {
        return commentsFloor;
    }

    public void setCommentsFloor(TextView commentsFloor) {
        this.commentsFloor = commentsFloor;
    }

    public TextView getCommentsQuoteUsername() {
        return commentsQuoteUsername;
    }

    public void setCommentsQuoteUsername(TextView commentsQuoteUsername) {
        this.commentsQuoteUsername = commentsQuoteUsername;
    }

    public TextView getCommentsQuoteTime() {
        return commentsQuoteTime;
    }

    public void setCommentsQuoteTime(TextView commentsQuoteTime) {
        this.commentsQuoteTime = commentsQuoteTime;
    }

    public TextView getCommentsQuoteFloor() {
        return commentsQuoteFloor;
    }

    public void setCommentsQuoteFloor(TextView commentsQuoteFloor) {
        this.commentsQuoteFloor = commentsQuoteFloor;
    }

    public TextView getCommentsQuoteContent() {
        return commentsQuoteContent;
    }

    public void setCommentsQuoteContent(TextView commentsQuoteContent) {
        this.commentsQuoteContent = commentsQuoteContent;
    }

    public LinearLayout getCommentsQuoteLayout() {
        return commentsQuoteLayout;
    }

    public void setCommentsQuoteLayout(LinearLayout commentsQuoteLayout) {
        this.commentsQuoteLayout = commentsQuoteLayout;
    }

    public LinearLayout getCommentsContent() {
        return commentsContent;
    }

    public void setCommentsContent(LinearLayout commentsContent) {
        this.commentsContent = commentsContent;
    }

    public ImageButton getCommentsReplyItemBtn() {
        return commentsReplyItemBtn;
    }

    public void setCommentsReplyItemBtn(ImageButton commentsReplyItemBtn) {
        this.commentsReplyItemBtn = commentsReplyItemBtn;
    }

}
