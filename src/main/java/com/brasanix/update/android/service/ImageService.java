/*
 * Declares an operation that saves the resource at a URL into a given file.
 */
package com.brasanix.update.android.service;

import java.io.File;

public interface ImageService { 
    public void downloadFile(String url, File saveFile);
}
