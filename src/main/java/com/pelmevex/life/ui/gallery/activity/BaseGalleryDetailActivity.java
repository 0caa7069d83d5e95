/*
 * Base for gallery detail screens: a subclass passes the shown ImageInfoModel to the share,
 * download, wallpaper and favorite actions, and assigns enjoyBtn and the counter text views before
 * their use. initData must run first, since it creates galleryService and the temporary file path.
 * Download and wallpaper fetch the image on a plain thread and post their messages back through
 * pHandler. The counter tasks treat a null server result as success; only then do they change the
 * model and the matching text.
 */
package com.pelmevex.life.ui.gallery.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.service.FileTransferService;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.FileTransferServiceImpl;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.life.constant.GalleryConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.activity.helper.MCAutogenShareHelper;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.update.android.util.ImageLoader;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public abstract class BaseGalleryDetailActivity extends BaseFragmentActivity {

    private String TAG = "BaseGalleryDetailActivity";
    protected GalleryService galleryService;
    /**
     * Created when the activity is built, so its posts run on that (main) thread, where toasts and
     * views may be touched.
     */
    protected Handler pHandler = new Handler();
    protected String tempImgSavePath = null;
    protected Button enjoyBtn;
    protected TextView shareNumberText,downloadNumberText,enjoyNumberText,commentsNumberText;

    @Override
    protected void initData() {
        galleryService = new GalleryServiceImpl(this.getApplicationContext());
        // One fixed file under the image cache, reused by every download and wallpaper action.
        tempImgSavePath = MCLibIOUtil.getImageCachePath(this.getApplicationContext())+"tempDwonLoad.jpg";
    }

    protected void shareBtnDo(ImageInfoModel imgInfoModel){
        if(imgInfoModel!=null){
            String sourceUrl = imgInfoModel.getUrl();
            // The original URL is shared as the link, and its 480x800 variant as the picture.
            String imageUrl = ImageCache.formatUrl(imgInfoModel.getUrl(), GalleryConstant.RESOLUTION_480X800);
            String description = imgInfoModel.getDescription();
            // A null or empty description falls back to a stock message filled with the app name.
            if (description==null||description.equals("")) {
                description = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_mc_gallery_share_msg"), AppUtil.getAppName(this), this);
            }
            MCAutogenShareHelper.shareGallery(description, sourceUrl, imageUrl,this);
            // The share count request is sent as soon as the share is started.
            new AddShareNumTask().execute(imgInfoModel);
        }
    }

    protected void downloadBtnDo(final ImageInfoModel imgInfoModel){
        if(imgInfoModel!=null){
            // Network and file work run here, off the main thread. Results reach the UI only
            // through pHandler.
            new Thread(){
                @Override
                public void run() {
                    if(downLoadImg(imgInfoModel)){
                        pHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BaseGalleryDetailActivity.this.getApplicationContext(), mcResource.getStringId("mc_forum_gallery_detail_add_to_sys_succ"), Toast.LENGTH_SHORT).show();
                            }
                        });
                        new AddDownloadNumTask().execute(imgInfoModel);
                    }else{
                        pHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BaseGalleryDetailActivity.this.getApplicationContext(), mcResource.getStringId("mc_forum_gallery_detail_add_to_sys_fail"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }.start();
        }
    }
    protected void setWallPaperBtnDo(final ImageInfoModel imgInfoModel){
        if(imgInfoModel!=null){
            new Thread(){
                @Override
                public void run() {
                    // Setting a wallpaper goes through downLoadImg, so it also adds the image to
                    // the system gallery and, on success, increases the download count.
                    if(downLoadImg(imgInfoModel)){
                        pHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(tempImgSavePath);
                                // The stream is closed either way. Any failure while setting the
                                // wallpaper ends in the error message.
                                try (InputStream is = new FileInputStream(file)) {
                                    setWallpaper(is);
                                    new AddDownloadNumTask().execute(imgInfoModel);
                                    warnMessageById("mc_forum_gallery_detail_set_wallpaper_success");
                                } catch (Exception e) {
                                    MCLogUtil.e(TAG, e.toString() + "");
                                    warnMessageById("mc_forum_gallery_detail_set_wallpaper_error");
                                }
                            }
                        });
                    }else{
                        pHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                warnMessageById("mc_forum_gallery_detail_set_wallpaper_error");
                            }
                        });
                    }
                }
            }.start();
        }
    }
    protected void enjoyBtnDo(ImageInfoModel imgInfoModel){
        if(imgInfoModel!=null){
            new EnjoyAsyncTask().execute(imgInfoModel);
        }
    }

    /**
     * Deletes any earlier temp file, then downloads the 640x480 variant into it. The value
     * returned comes from adding that file to the system gallery, under a name taken from the
     * original URL; the download call's own outcome is not checked.
     */
    private boolean downLoadImg(ImageInfoModel imgInfoModel){
        String fileName = ImageLoader.getPathName(imgInfoModel.getUrl());
        FileTransferService fts = new FileTransferServiceImpl(this.getApplicationContext());
        File f = new File(tempImgSavePath);
        if (f.exists()) {
            f.delete();
        }
        fts.downloadFile(ImageCache.formatUrl(imgInfoModel.getUrl(), GalleryConstant.RESOLUTION_640X480), f);
        return MCLibIOUtil.addToSysGallery(this, tempImgSavePath, fileName);
    }

    protected void clearAllTextData(){
        // Shows zero counts and the not-favorite background until real data is set.
        shareNumberText.setText("0");
        downloadNumberText.setText("0");
        enjoyNumberText.setText("0");
        setEnjoyBtnFavors(false);
    }

    protected void setAllTextData(ImageInfoModel imageInfoModel){
        setEnjoyBtnFavors(imageInfoModel.isFavors());
        shareNumberText.setText("" + imageInfoModel.getShareNum());
        downloadNumberText.setText("" + imageInfoModel.getDownloadNum());
        enjoyNumberText.setText(""+imageInfoModel.getFavorNum());
    }

    private void setEnjoyBtnFavors(boolean isFavor){
        // mc_forum_tools_bar_button11 marks a favorite; mc_forum_tools_bar_button12 marks a
        // non-favorite.
        if(isFavor){
            enjoyBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_tools_bar_button11"));
        }else{
            enjoyBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_tools_bar_button12"));
        }
    }

    /**
     * Toggles the favorite. The button is disabled for the request so it cannot be toggled twice
     * at once, and it is re-enabled whatever the result.
     */
    class EnjoyAsyncTask extends AsyncTask<ImageInfoModel, Void, String>{
        private ImageInfoModel imgInfoModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            enjoyBtn.setClickable(false);
        }
        @Override
        protected String doInBackground(ImageInfoModel... params) {
            imgInfoModel = params[0];
            // The current flag picks the call: a favorite is removed and a non-favorite is added.
            return imgInfoModel.isFavors()?galleryService.delFavoriteTopic(imgInfoModel.getBoardId(), imgInfoModel.getTopicId()):galleryService.addFavoriteTopic(imgInfoModel.getBoardId(), imgInfoModel.getTopicId());
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means success. A non-empty string is an error code turned into a message, and
            // an empty string changes nothing and shows nothing.
            if (result!=null) {
                if(!result.equals("")){
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(BaseGalleryDetailActivity.this.getApplicationContext(), result));
                }
            }else{
                // On success the flag flips and the count moves by one: a favorite with 5 favors
                // becomes a non-favorite with 4.
                if (imgInfoModel.isFavors()) {
                    warnMessageById("mc_forum_gallery_detail_cancel_enjoy_success");
                    imgInfoModel.setFavors(false);
                    imgInfoModel.setFavorNum(imgInfoModel.getFavorNum() - 1);
                } else {
                    warnMessageById("mc_forum_gallery_detail_enjoy_success");
                    imgInfoModel.setFavors(true);
                    imgInfoModel.setFavorNum(imgInfoModel.getFavorNum() + 1);
                }
                setEnjoyBtnFavors(imgInfoModel.isFavors());
                enjoyNumberText.setText(""+imgInfoModel.getFavorNum());
            }
            enjoyBtn.setClickable(true);
        }
    }

    /**
     * Reports a download. Only a null result adds one locally, so 7 becomes 8; any other result is
     * ignored without a message.
     */
    private class AddDownloadNumTask extends AsyncTask<ImageInfoModel, Void, String>{
        private ImageInfoModel imgInfoModel;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(ImageInfoModel... params) {
            imgInfoModel = params[0];
            return galleryService.addDownloadNum(imgInfoModel.getBoardId(), imgInfoModel.getTopicId());
        }

        @Override
        protected void onPostExecute(String result) {
            if (result==null) {
                imgInfoModel.setDownloadNum(imgInfoModel.getDownloadNum()+1);
                downloadNumberText.setText("" + imgInfoModel.getDownloadNum());
            }
        }
    }

    /**
     * Same pattern for shares: a null result bumps the shown share count by one, and anything else
     * leaves it unchanged.
     */
    class AddShareNumTask extends AsyncTask<ImageInfoModel, Void, String>{
        private ImageInfoModel imgInfoModel;
        @Override
        protected void onPreExecute() { }
        @Override
        protected String doInBackground(ImageInfoModel... params) {
            imgInfoModel = params[0];
            return galleryService.addShareNum(imgInfoModel.getBoardId(), imgInfoModel.getTopicId());
        }
        @Override
        protected void onPostExecute(String result) {
            if (result==null) {
                imgInfoModel.setShareNum(imgInfoModel.getShareNum()+1);
                shareNumberText.setText("" + imgInfoModel.getShareNum());
            }
        }
    }
}
