/*
 * Immutable holder of one ad's non-null content URI, fixed at construction and read back
 * unchanged.
 */
package com.garnotia.adplayer.data;

import androidx.annotation.NonNull;

import java.net.URI;

/**
 * 一条广告，由它的URI指明内容
 */
public class AdData {

    @NonNull
    private final URI mURI;

    public AdData(@NonNull URI uri) {
        mURI = uri;
    }

    @NonNull
    public URI getURI() {
        return mURI;
    }
}
