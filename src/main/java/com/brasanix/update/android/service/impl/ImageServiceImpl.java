/*
 * Fulfils the download contract by forwarding each call to HttpClientUtil with the Context held
 * since construction.
 */
package com.brasanix.update.android.service.impl;

import android.content.Context;

import com.brasanix.update.android.api.util.HttpClientUtil;
import com.brasanix.update.android.service.ImageService;

import java.io.File;

public class ImageServiceImpl implements ImageService {

    /**
     * Not used here except to be handed to the HTTP helper.
     */
    private Context context;

    public ImageServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void downloadFile(String url, File saveFile) {
        HttpClientUtil.downloadFile(url, saveFile, context);        
    }

    
}
