/*
 * Hosts ad content in a FrameLayout: an optional background layer, two video players and two image
 * views kept as alternating pairs, and loading and error covers inflated from layouts that XML
 * attributes can override. The constructor reads the attributes, adds the background (if any) and
 * then the two covers, and starts in the loading state. The players and images are created but not
 * added as children here; moveContentViewToAdContentIndex inserts one at mAdContentIndex, above
 * the background and below the covers. Callers flip pairs with changeVideoView/changeImageView,
 * hide the rest with makeOtherGone, and drive the covers with switchView.
 */
package com.garnotia.adplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * 视频广告View
 */
public class AdView extends FrameLayout {

    private static final String TAG = "AdView";

    /**
     * Codes for switchView; SHOW_NONE has no case of its own and falls to the default branch,
     * which hides both covers just as SHOW_AD does.
     */
    public static final int SHOW_AD = 11;
    public static final int SHOW_LOADING = 12;
    public static final int SHOW_ERROR = 13;

    public static final int SHOW_NONE = 14;

    /** 广告背景View */
    @Nullable
    private final View mBackgroundView;

    /** 广告视频 */
    private final BaseVideoView[] mVideos;
    /** 广告图片 */
    private final ImageView[] mImages;
    /** 广告加载View */
    private final View mLoadingView;
    /** 广告错误View */
    private final View mErrorView;
    /** 包括视频和图片的所有AdView */
    private final View[] mAdContentViews;

    /** 是否启用首次加载布局 */
    public boolean enableFirstLoadingLayout = false;

    /**
     * Index 0 or 1 into mVideos, starting at 0; getAnother keeps it in that range.
     */
    private int mCurrentVideo;
    private int mCurrentImage;
    /**
     * Child position for content views: 0 without a background, 1 with one, so content is drawn
     * just above the background.
     */
    public final int mAdContentIndex;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context,
                  @Nullable AttributeSet attrs,
                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // -1 means no background layout; getResourceId returns it when the attribute is absent,
        // which skips inflation below.
        int backgroundLayout = -1;
        int loadingLayoutId = R.layout.layout_loading_cover;
        int errorLayoutId = R.layout.layout_error_cover;
        int contentBgColor = Color.TRANSPARENT; // 背景色

        // The default 3 maps to FIT_XY in applyImageScaleType, and the video default 2 maps to
        // AspectRatio_MATCH_PARENT.
        int imageScaleType = 3; // 图片缩放方式
        int videoAspectRatio = 2;//videoview的缩放方式

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // 广告背景
            backgroundLayout = ta.getResourceId(R.styleable.AdView_ad_background_layout, -1);
            // 广告载入中View
            loadingLayoutId = ta.getResourceId(R.styleable.AdView_ad_override_loading_layout,
                                               loadingLayoutId);
            // 广告错误View
            errorLayoutId = ta.getResourceId(R.styleable.AdView_ad_override_error_layout,
                                             errorLayoutId);
            contentBgColor = ta.getColor(R.styleable.AdView_ad_content_bg_color, contentBgColor);

            enableFirstLoadingLayout = ta.getBoolean(R.styleable.AdView_ad_enable_first_loading_layout, enableFirstLoadingLayout);

            // 图片缩放方式
            imageScaleType = ta.getInt(R.styleable.AdView_ad_image_scale_type, imageScaleType);
            videoAspectRatio = ta.getInt(R.styleable.AdView_ad_video_aspect_ratio,
                                         videoAspectRatio);
            // The TypedArray must not be read after recycle, so every attribute is read before
            // this call.
            ta.recycle();
        }

        if (backgroundLayout != -1) {

            // Passing this with attachToRoot false lets the layout's params be resolved against
            // this FrameLayout, while addView attaches it explicitly.
            mBackgroundView =
                    LayoutInflater.from(context).inflate(backgroundLayout, this, false);

            addView(mBackgroundView);
        } else {
            mBackgroundView = null;
        }

        mAdContentIndex = (mBackgroundView == null) ? 0 : 1;

        // Each player and image receives the AdView's own attrs and defStyleAttr, so it is built
        // from the same XML attributes.
        BaseVideoView video1 = new BaseVideoView(context, attrs, defStyleAttr);
        applyVideoAspectRatio(video1, videoAspectRatio);
        video1.setBackgroundColor(contentBgColor);
        BaseVideoView video2 = new BaseVideoView(context, attrs, defStyleAttr);
        applyVideoAspectRatio(video2, videoAspectRatio);
        video2.setBackgroundColor(contentBgColor);
        mVideos = new BaseVideoView[]{video1, video2};

        ImageView image1 = new ImageView(context, attrs, defStyleAttr);
        image1.setBackgroundColor(contentBgColor);
        applyImageScaleType(image1, imageScaleType);
        ImageView image2 = new ImageView(context, attrs, defStyleAttr);
        image2.setBackgroundColor(contentBgColor);
        applyImageScaleType(image2, imageScaleType);
        mImages = new ImageView[]{image1, image2};

        // Videos then images; makeOtherGone walks this array, so it covers all four content views
        // whether or not they are attached.
        mAdContentViews = new View[]{video1, video2, image1, image2};

        // Added after the background, so the covers sit above it and above any content later
        // inserted at mAdContentIndex.
        mLoadingView = LayoutInflater.from(context).inflate(loadingLayoutId, this, false);
        addView(mLoadingView);
        mErrorView = LayoutInflater.from(context).inflate(errorLayoutId, this, false);
        addView(mErrorView);

        // Initial state: loading cover visible, error cover gone.
        switchView(SHOW_LOADING);
    }

    @Nullable
    public View getBackgroundView() {
        return mBackgroundView;
    }


    public View getLoadingView() {
        return mLoadingView;
    }


    public View getErrorView() {
        return mErrorView;
    }

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including the first down, means child views such as the
        // players never receive touches; events go to this view's own onTouchEvent.
        return true;
    }

    /**
     * Clears both listeners on both players, not only the current one.
     */
    public void resetPlayerListener() {
        for (BaseVideoView video : mVideos) {
            video.setOnErrorEventListener(null);
            video.setOnPlayerEventListener(null);
        }
    }

    /**
     * 设置视频音量
     */
    public void setVolume(float left, float right) {
        for (BaseVideoView video : mVideos) {
            video.setVolume(left, right);
        }
    }

    /**
     * 停止所有视频
     */
    public void stop() {
        for (BaseVideoView video : mVideos) {
            video.stop();
        }
    }

    /**
     * 终止所有视频播放
     */
    public void stopPlayback() {
        for (BaseVideoView video : mVideos) {
            video.stopPlayback();
        }
    }

    /**
     * Only the two covers change; content views keep their visibility, which makeOtherGone handles
     * separately.
     */
    public void switchView(int showType) {
        switch (showType) {
            case SHOW_AD:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                break;
            case SHOW_LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                break;
            case SHOW_ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                break;
            default:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                break;
        }
    }

    /**
     * indexOfChild returns -1 for a view not yet attached, so with a background (index 1) a new
     * view is inserted at 1. A child at 3 is removed and re-added at 1, pushing the views that
     * were at 1 and 2 up by one; a view already at the index is left alone.
     */
    public void moveContentViewToAdContentIndex(View contentView) {
        int currentIndex = indexOfChild(contentView);

        // 把当前View移动到AdContentIndex
        if (currentIndex < mAdContentIndex) {
            addView(contentView, mAdContentIndex);
        } else if (currentIndex > mAdContentIndex) {
            removeViewAt(currentIndex);
            addView(contentView, mAdContentIndex);
        }

    }

    /**
     * 让指定View以外的所有AdView gone
     *
     * @param notGoneView 不gone的View
     */
    public void makeOtherGone(View notGoneView) {
        // Comparison is by reference; passing null or a view outside the array hides all four
        // content views.
        for (View view : mAdContentViews) {
            if (view != notGoneView) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns whichever of the two players mCurrentVideo selects; changeVideoView switches it.
     */
    public BaseVideoView currentVideoView() {
        return mVideos[mCurrentVideo];
    }

    public ImageView currentImageView() {
        return mImages[mCurrentImage];
    }

    /**
     * Flips 0 to 1 and anything else to 0, so the indices always stay within the two-element
     * arrays.
     */
    private int getAnother(int current) {
        if (current == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Changes only which player currentVideoView returns; playback and visibility of either player
     * are untouched.
     */
    public void changeVideoView() {
        mCurrentVideo = getAnother(mCurrentVideo);
    }

    public void changeImageView() {
        mCurrentImage = getAnother(mCurrentImage);
    }

    /**
     * Maps attribute codes 0–4 to scale types, e.g. 0 to CENTER_CROP; other codes leave the
     * ImageView's default.
     */
    private static void applyImageScaleType(ImageView imageView, int imageScaleType) {

        switch (imageScaleType) {
            case 0:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 1:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 2:
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 3:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 4:
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                break;
        }

    }

    /**
     * Maps codes 0–7 to playerbase aspect ratios, e.g. 5 to AspectRatio_ORIGIN; other codes leave
     * the player's default ratio.
     */
    private static void applyVideoAspectRatio(BaseVideoView videoView, int videoAspectRatio) {

        switch (videoAspectRatio) {
            case 0:
                videoView.setAspectRatio(AspectRatio.AspectRatio_16_9);
                break;
            case 1:
                videoView.setAspectRatio(AspectRatio.AspectRatio_4_3);
                break;
            case 2:
                videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                break;
            case 3:
                videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                break;
            case 4:
                videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                break;
            case 5:
                videoView.setAspectRatio(AspectRatio.AspectRatio_ORIGIN);
                break;
            case 6:
                videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
                break;
            case 7:
                videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
                break;
            default:
                break;
        }

    }
}
