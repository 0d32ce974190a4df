/*
 * Saves a video URL to destFile through UrlConnectionUtil; the new FileOutputStream truncates any
 * existing file, and errors reach the caller.
 */
package com.garnotia.adplayer.loader;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

public class DefaultVideoDownLoader implements VideoDownLoader {

    @Override
    public void download(@NonNull String url, @NonNull File destFile) throws Exception {
        UrlConnectionUtil.download(url, new FileOutputStream(destFile));
    }
}
