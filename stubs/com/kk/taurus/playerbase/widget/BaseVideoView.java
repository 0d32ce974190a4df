// Stand-in for PlayerBase, which no registry here serves: a view that plays nothing and keeps
// what AdView gives it where a test can read it.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.render.AspectRatio;

public class BaseVideoView extends FrameLayout {

    public interface OnErrorEventListener {
        void onErrorEvent(int eventCode);
    }

    public interface OnPlayerEventListener {
        void onPlayerEvent(int eventCode);
    }

    public AspectRatio aspectRatio;
    public OnErrorEventListener onErrorEventListener;
    public OnPlayerEventListener onPlayerEventListener;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public boolean stopped;
    public boolean playbackStopped;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * Only sets a flag in this stub, unlike PlayerBase, whose stop halts playback; stopPlayback
     * below likewise only records a flag.
     */
    public void stop() {
        stopped = true;
    }

    public void stopPlayback() {
        playbackStopped = true;
    }
}
