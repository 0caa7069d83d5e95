/*
 * Extends BaseAutogenAdapterHolder with the views of one music list row: a cover image, title and
 * singer, a play Button, and TextViews for listen, favorite, share, download and replies. Every
 * method only reads or writes one of these fields and none touches state held by the base class. A
 * getter returns null until its setter has run.
 */
package com.pelmevex.life.ui.music.activity.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.life.ui.activity.adapter.holder.BaseAutogenAdapterHolder;

public class MusicListAdapterHolder extends BaseAutogenAdapterHolder {

    /**
     * 图片
     */
    private ImageView img;
    /**
     * 标题
     */
    private TextView title;

    /**
     * 播放按钮
     */
    private Button playBtn;

    /**
     * 浏览按钮
     */
    private TextView listenText;
    /**
     * 收藏按钮
     */
    private TextView favorText;
    /**
     * 分享按钮
     */
    private TextView shareText;
    /**
     * 下载按钮
     */
    private TextView downloadText;
    /**
     * 歌手
     */
    private TextView singer;
    /**
     * 评论按钮
     */
    private TextView repliesText;

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    /**
     * Only the play control is typed as Button; the other action controls are TextViews, so code
     * that handles every action the same way must accept both types.
     */
    public Button getPlayBtn() {
        return playBtn;
    }

    public void setPlayBtn(Button playBtn) {
        this.playBtn = playBtn;
    }

    public TextView getListenText() {
        return listenText;
    }

    public void setListenText(TextView listenText) {
        this.listenText = listenText;
    }

    public TextView getFavorText() {
        return favorText;
    }

    public void setFavorText(TextView favorText) {
        this.favorText = favorText;
    }

    public TextView getShareText() {
        return shareText;
    }

    public void setShareText(TextView shareText) {
        this.shareText = shareText;
    }

    public TextView getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(TextView downloadText) {
        this.downloadText = downloadText;
    }

    /**
     * Singer is stored separately from title, so a row can set one without the other.
     */
    public TextView getSinger() {
        return singer;
    }

    public void setSinger(TextView singer) {
        this.singer = singer;
    }

    public TextView getRepliesText() {
        return repliesText;
    }

    public void setRepliesText(TextView repliesText) {
        this.repliesText = repliesText;
    }
}
