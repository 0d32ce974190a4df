/*
 * Shows an ad's image in an ImageView through Glide, choosing the source from the URI scheme.
 * loadImage resolves the URI to a Glide model through AdDataHelper and reports unsupported schemes
 * at once. It then passes the request through the overridable toConfigRequest hook and turns
 * Glide's result into the callback's onSuccess or onFailure.
 */
package com.garnotia.adplayer.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garnotia.adplayer.R;
import com.garnotia.adplayer.data.AdData;
import com.garnotia.adplayer.data.AdDataHelper;

import java.net.URI;

public class DefaultGlideImageLoader implements ImageLoader {

    /**
     * Built once and applied to every request by toConfigRequest; DiskCacheStrategy.ALL caches
     * both the source and the transformed data.
     */
    protected static final RequestOptions DEFAULT_REQUEST_OPTS =
        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
            // 加载占位
            .placeholder(R.drawable.ic_default_ad_placeholder);

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull AdData adData,
                          @NonNull ImageLoader.Callback callback) {

        URI uri = adData.getURI();
        // Lowercasing lets schemes such as HTTP or File match the lowercase cases below.
        String scheme = uri.getScheme().toLowerCase();
        RequestBuilder<Drawable> requestBuilder;
        switch (scheme) {
            case "http":
            case "https":
                // 使用glide加载图片
                requestBuilder = Glide.with(imageView).load(AdDataHelper.toUrl(uri));
                break;
            case "drawable":
                requestBuilder = Glide.with(imageView).load(AdDataHelper.toDrawableId(uri));
                break;
            case "raw":
                requestBuilder = Glide.with(imageView).load(AdDataHelper.toRawForGlide(uri, imageView.getContext()));
                break;
            case "asset":
                requestBuilder = Glide.with(imageView).load(AdDataHelper.toAssetForGlide(uri));
                break;
            case "file":
                requestBuilder = Glide.with(imageView).load(AdDataHelper.toFile(uri));
                break;
            default:
                // Unknown schemes fail synchronously and return before any Glide request starts,
                // so the view is left unchanged.
                callback.onFailure(new IllegalArgumentException("Not support loading uri:{" + uri + "}"));
                return;
        }

        toConfigRequest(requestBuilder).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Glide's exception is not passed on, so the callback only gets a fixed message;
                // returning false lets Glide still apply its normal failure handling.
                callback.onFailure(new RuntimeException("加载图片失败"));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess();
                // Returning false lets Glide set the drawable into the ImageView itself, after
                // this success call.
                return false;
            }
        }).into(imageView);
    }

    @NonNull
    protected RequestBuilder<Drawable> toConfigRequest(@NonNull RequestBuilder<Drawable> requestBuilder) {
        return requestBuilder.apply(DEFAULT_REQUEST_OPTS);
    }
}
