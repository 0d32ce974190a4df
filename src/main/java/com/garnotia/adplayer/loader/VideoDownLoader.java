/*
 * Contract for fetching a video URL into a given file, throwing on failure.
 */
package com.garnotia.adplayer.loader;

import java.io.File;

public interface VideoDownLoader {

    void download(String url, File destFile) throws Exception;
}
