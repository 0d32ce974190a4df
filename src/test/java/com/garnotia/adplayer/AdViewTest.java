/*
 * Robolectric tests that pin AdView's behaviour from outside: attribute defaults, cover visibility
 * for each switchView state, how the two video and two image slots alternate and sit beneath the
 * covers, that player calls reach both videos, and that touches are intercepted. The stubbed
 * BaseVideoView exposes what AdView sets on it as public fields, which the assertions read.
 */
package com.garnotia.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsAttributesOrDefaults() {
        // The test expects scale type 0 to give CENTER_CROP and aspect ratio 7 to give
        // AspectRatio_FILL_HEIGHT, the eighth constant of AspectRatio.
        AdView fromXml = new AdView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ad_background_layout, "@layout/layout_error_cover")
                .addAttribute(R.attr.ad_content_bg_color, "#ff112233")
                .addAttribute(R.attr.ad_image_scale_type, "0")
                .addAttribute(R.attr.ad_video_aspect_ratio, "7")
                .build());
        assertSame(fromXml.getBackgroundView(), fromXml.getChildAt(0));
        // The background layout takes child 0, so content goes in at 1; child 1 is still the
        // loading cover here, so mAdContentIndex is an insert position, not an occupied child.
        assertEquals(1, fromXml.mAdContentIndex);
        assertSame(fromXml.getLoadingView(), fromXml.getChildAt(1));
        assertEquals(ImageView.ScaleType.CENTER_CROP, fromXml.currentImageView().getScaleType());
        assertEquals(AspectRatio.AspectRatio_FILL_HEIGHT, fromXml.currentVideoView().aspectRatio);
        // The content colour is applied to the video view as a ColorDrawable background.
        assertEquals(0xff112233, background(fromXml.currentVideoView()));

        AdView fromCode = new AdView(context);
        // Without attributes there is no background view, content goes in at 0, images use FIT_XY
        // and videos MATCH_PARENT.
        assertNull(fromCode.getBackgroundView());
        assertEquals(0, fromCode.mAdContentIndex);
        assertEquals(ImageView.ScaleType.FIT_XY, fromCode.currentImageView().getScaleType());
        assertEquals(AspectRatio.AspectRatio_MATCH_PARENT, fromCode.currentVideoView().aspectRatio);
    }

    @Test
    public void switchViewShowsTheRightCovers() {
        AdView adView = new AdView(context);
        // A new view shows loading and hides error; SHOW_AD then hides both, even right after
        // SHOW_LOADING, and SHOW_NONE also clears a shown error.
        assertCovers(adView, View.VISIBLE, View.GONE);
        adView.switchView(AdView.SHOW_ERROR);
        assertCovers(adView, View.GONE, View.VISIBLE);
        adView.switchView(AdView.SHOW_LOADING);
        adView.switchView(AdView.SHOW_AD);
        assertCovers(adView, View.GONE, View.GONE);
        adView.switchView(AdView.SHOW_ERROR);
        adView.switchView(AdView.SHOW_NONE);
        assertCovers(adView, View.GONE, View.GONE);
    }

    @Test
    public void contentSlotsSwapAndStayUnderTheCovers() {
        AdView adView = new AdView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ad_background_layout, "@layout/layout_loading_cover").build());
        // Each change call flips between two slots, so calling it twice brings back the first
        // view.
        BaseVideoView video = adView.currentVideoView();
        ImageView image = adView.currentImageView();
        adView.changeVideoView();
        adView.changeImageView();
        assertNotSame(video, adView.currentVideoView());
        assertNotSame(image, adView.currentImageView());
        adView.changeVideoView();
        assertSame(video, adView.currentVideoView());

        // The moved view always lands at child 1 and the other content shifts to 2, leaving
        // loading at 3 and error at 4, after both in drawing order.
        adView.moveContentViewToAdContentIndex(video);
        assertSame(video, adView.getChildAt(1));
        adView.moveContentViewToAdContentIndex(image);
        assertSame(image, adView.getChildAt(1));
        assertSame(video, adView.getChildAt(2));
        adView.moveContentViewToAdContentIndex(video);
        assertSame(video, adView.getChildAt(1));
        assertSame(image, adView.getChildAt(2));
        assertSame(adView.getErrorView(), adView.getChildAt(4));

        // Only image stays visible among the content views; the other video and the other image
        // slot, current since changeImageView, become GONE, while the background and loading cover
        // keep their visibility.
        adView.makeOtherGone(image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.GONE, adView.currentImageView().getVisibility());
        assertEquals(View.VISIBLE, adView.getBackgroundView().getVisibility());
        assertEquals(View.VISIBLE, adView.getLoadingView().getVisibility());
    }

    @Test
    public void playerCallsReachBothVideos() {
        AdView adView = new AdView(context);
        BaseVideoView first = adView.currentVideoView();
        adView.changeVideoView();
        // Listeners are set on both slots directly, so the asserts prove the AdView calls also
        // reach the video that is not current.
        for (BaseVideoView video : new BaseVideoView[]{first, adView.currentVideoView()}) {
            video.setOnErrorEventListener(code -> { });
            video.setOnPlayerEventListener(code -> { });
        }
        adView.setVolume(0.25f, 0.5f);
        adView.stop();
        adView.stopPlayback();
        adView.resetPlayerListener();
        for (BaseVideoView video : new BaseVideoView[]{first, adView.currentVideoView()}) {
            assertEquals(0.25f, video.leftVolume, 0f);
            assertEquals(0.5f, video.rightVolume, 0f);
            assertTrue(video.stopped && video.playbackStopped);
            assertNull(video.onErrorEventListener);
            assertNull(video.onPlayerEventListener);
        }
    }

    @Test
    public void interceptsEveryTouch() {
        AdView adView = new AdView(context);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Returning true for ACTION_DOWN means AdView takes the gesture and its children do not
        // receive it.
        assertTrue(adView.onInterceptTouchEvent(down));
    }

    private static int background(View view) {
        // Throws ClassCastException if the background is not a ColorDrawable.
        return ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
    }

    private static void assertCovers(AdView adView, int loading, int error) {
        assertEquals(loading, adView.getLoadingView().getVisibility());
        assertEquals(error, adView.getErrorView().getVisibility());
    }
}
