/*
 * Robolectric tests of DefaultGlideImageLoader's callbacks: each load starts one request on a
 * fresh 64 by 64 ImageView and records each callback into a list of its own, so the tests can
 * check that each caller hears exactly one correct outcome.
 */
package com.garnotia.adplayer.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garnotia.adplayer.data.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultGlideImageLoaderTest {

    private final DefaultGlideImageLoader loader = new DefaultGlideImageLoader();

    @Test
    public void unsupportedSchemeFailsBeforeReturning() {
        // No looper is idled before the check, so an unsupported scheme must report onFailure
        // synchronously inside loadImage.
        List<String> heard = load(URI.create("ftp://example.com/ad.png"));
        assertEquals(Collections.singletonList("failure"), heard);
    }

    @Test
    public void overlappingLoadsEachReportToTheirOwnCallback() throws InterruptedException {
        File png = new File("src/main/res/drawable/ic_default_ad_placeholder.png").getAbsoluteFile();
        List<String> found = load(png.toURI());
        List<String> missing = load(new File(png.getParent(), "missing.png").toURI());
        // Polls at most 400 times at 25 ms, about 10 seconds, idling the main looper so that
        // callbacks Glide posts there are delivered.
        for (int i = 0; i < 400 && (found.isEmpty() || missing.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle delivers a callback posted after the loop's last idle.
        shadowOf(Looper.getMainLooper()).idle();
        // singletonList fails on a second call or on a result that crossed to the other load's
        // list.
        assertEquals(Collections.singletonList("success"), found);
        assertEquals(Collections.singletonList("failure"), missing);
    }

    private List<String> load(URI uri) {
        List<String> heard = new ArrayList<>();
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        // Glide waits for the view to have a size.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        loader.loadImage(imageView, new AdData(uri), new ImageLoader.Callback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                heard.add("failure");
            }
        });
        return heard;
    }
}
