/*
 * Static conversions from an ad URI to what an image loader or the file system accepts, each
 * reading the part of the URI where its scheme keeps the payload.
 */
package com.garnotia.adplayer.data;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.URI;

/**
 * Turns an ad's URI into what Glide loads.
 */
public class AdDataHelper {

    /**
     * http(s)://... with the scheme in lower case, as Glide matches it.
     */
    @NonNull
    public static String toUrl(@NonNull URI uri) {
        return uri.getScheme().toLowerCase() + uri.toString().substring(uri.getScheme().length());
    }

    /**
     * drawable://&lt;id&gt;
     */
    public static int toDrawableId(@NonNull URI uri) {
        return Integer.parseInt(uri.getAuthority());
    }

    /**
     * raw://&lt;id&gt; becomes android.resource://&lt;package&gt;/&lt;id&gt;
     */
    @NonNull
    public static String toRawForGlide(@NonNull URI uri, @NonNull Context context) {
        return "android.resource://" + context.getPackageName() + "/" + uri.getAuthority();
    }

    /**
     * asset://&lt;path&gt; becomes file:///android_asset/&lt;path&gt;
     */
    @NonNull
    public static String toAssetForGlide(@NonNull URI uri) {
        return "file:///android_asset/" + uri.getSchemeSpecificPart().substring(2);
    }

    /**
     * file:///&lt;absolute path&gt;
     */
    @NonNull
    public static File toFile(@NonNull URI uri) {
        return new File(uri.getPath());
    }
}
