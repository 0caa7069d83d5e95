/*
 * Checks whether an update package is already in the app's download directory, creating that
 * directory when it is missing, and reports the result as an int code that the comment above
 * isExistFile spells out.
 */
package com.brasanix.update.android.util;

import android.content.Context;

import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.constant.MCUpdateConstant;

import java.io.File;

public class DownloadUtil implements MCUpdateConstant {
    public static final String  APK_DOWNLOAD_DIR = MCLibIOUtil.FS+"brasanix"+MCLibIOUtil.FS+"update"+MCLibIOUtil.FS+"download"+MCLibIOUtil.FS; 

    
    public static boolean isExistSD(Context context){
        return MCLibIOUtil.getExternalStorageState();
    }

  //-1:无法新建文件夹, 1:新建了文件夹, 0:无文件或文件不完整, 2:文件存在
    public static int isExistFile(Context context,String downloadUrlMD5,int appSize){
       
        // The MD5 of the download URL names the file in the download directory, so each URL
        // maps to one file.
        String downloadDirPath =  MCLibIOUtil.getBaseLocalLocation(context);
        downloadDirPath += APK_DOWNLOAD_DIR;
        String downloadFilePath = downloadDirPath + downloadUrlMD5;
        int result;
        
        // If the directory is missing, the method returns 1 or -1 without looking for the file,
        // because a directory that was just created cannot hold it yet.
        if(!MCLibIOUtil.isDirExist(downloadDirPath)){
            result = MCLibIOUtil.makeDirs(downloadDirPath) ? 1 : -1;
            return result;

        }
        
        if(MCLibIOUtil.isFileExist(downloadFilePath)){
            File file = new File(downloadFilePath);
            int fileSize = MCLibIOUtil.getFileSize(file);
            // A file shorter than appSize is taken as partial and deleted, so the caller downloads
            // it again. For example, 900 bytes of a 1000-byte package gives 0, while 1000 or more
            // gives 2.
            if(fileSize < appSize){//文件有问题
                file.delete();
                result = 0;

            }else{//文件存在
                result = 2;
            }
        }else{//无文件
            result = 0;
        }
        
        
        return result;
    }
    
}
