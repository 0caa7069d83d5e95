/*
 * A content-less activity that logs create, resume and destroy through MCLogUtil, and finishes
 * itself in onStop. Its setup hooks do nothing.
 */
package com.pelmevex.life.ui.forum.activity;

import android.os.Bundle;

import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseActivity;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;

public class ForumActivity extends BaseActivity implements AutogenIntentConstant {

    private ArrayList<BoardModel>   boardModels;
    private long                    boardCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCLogUtil.e("","onCreate");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MCLogUtil.e("","onResume");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    protected void clearAllBitmap() {

    }

    @Override
    protected void onDestroy() {
        MCLogUtil.e("","onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop means the activity never stays alive in the background. Once it
        // is hidden, it will be destroyed, and showing it again goes through onCreate.
        finish();

    }
}
