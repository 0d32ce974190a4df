/*
 * Contract for showing an ad's image in an ImageView, with implementations reporting the result
 * through Callback's onSuccess or onFailure.
 */
package com.garnotia.adplayer.loader;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garnotia.adplayer.data.AdData;

public interface ImageLoader {

    /**
     * 加载图片，输出结果
     * @param imageView
     * @param adData
     * @param callback
     */
    void loadImage(@NonNull ImageView imageView, @NonNull AdData adData,
                   @NonNull ImageLoader.Callback callback);

    interface Callback {

        void onSuccess();

        void onFailure(@NonNull Exception e);
    }

}
