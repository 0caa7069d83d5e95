package com.pelmevex.android.service;

import com.brasanix.update.android.service.ImageService;

/**
 * Moves files between the app and its server: downloadFile(url, file) saves a URL into a file.
 */
public interface FileTransferService extends ImageService {
}
