/*
 * Holds app-wide constant strings and the app's storage folders on the SD card. Each folder field
 * is set when the class loads, through getFilePath, which creates the folder if it is missing.
 */
package com.melrolix.hndjpt.common;

import com.melrolix.hndjpt.utils.SDCardFileUtils;

import java.io.File;

/**
 * 常量定义类
 */
public class Constants {
    public static final String APP_NAME = "ZHDJ";
    
    // SharedPreference
    public static final String KEY_ATTRIBUTION = "attribution";
    
    public static final String DESCRIPTOR = "com.umeng.share";
    
    /**
     * These run at class load, so the first use of Constants touches storage. getFilePath returns
     * the path whether or not mkdirs succeeds.
     */
    public static String IMAGE_DIR = getFilePath(APP_NAME + "/image/");
    
    public static String AUDIO_DIR = getFilePath(APP_NAME + "/audio/");
    
    public static String APK_DIR = getFilePath(APP_NAME + "/apk/");
    
    public static String DATA_DIR = getFilePath(APP_NAME + "/data/");
    
    /**
     * 异常日志所在的文件夹
     */
    public static String LOG_DIR = getFilePath(APP_NAME + "/log/");
    
    /**
     * 需要临时使用的数据存放处
     */
    public static String TEMP_PATH = getFilePath(APP_NAME + "/temp/");
    
    public static String ATTACHMENT = getFilePath(APP_NAME + "/attachment/");
    
    /**
     * 取得SD卡下的文件夹路径,不存在时创建
     * 
     * @param filePath
     *            相对于SD卡根目录的文件夹路径
     */
    public static String getFilePath(String filePath) {
        String path = SDCardFileUtils.getSDCardPath() + filePath;
        File file = new File(path);
        
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
