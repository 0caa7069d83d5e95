package com.pelmevex.android.service.impl;

import android.content.Context;

import com.brasanix.update.android.service.impl.ImageServiceImpl;
import com.pelmevex.android.service.FileTransferService;

/**
 * Downloads through the update module's HttpClientUtil, which catches its own failures and
 * leaves no partial file.
 */
public class FileTransferServiceImpl extends ImageServiceImpl implements FileTransferService {

    public FileTransferServiceImpl(Context context) {
        super(context);
    }
}
