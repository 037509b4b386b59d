// Stand-in for the Tencent live SDK's stream player. Not the real SDK: it connects to nothing and draws nothing.
// startPlay accepts any URL and reports, on the main looper, the events a stream that starts playing gives:
// loading (2007), play begin (2004), first video frame (2003), each with an "EVT_MSG" text. stopPlay drops
// events not yet reported; pause and resume change nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** Returns 0 (started). */
    public int startPlay(String url, int playType) {
        // The URL and playType are ignored, whereas the real player returns a negative code for an
        // empty or unsupported URL or play type.
        report(PLAY_EVT_PLAY_LOADING, "loading");
        report(PLAY_EVT_PLAY_BEGIN, "play begin");
        report(PLAY_EVT_RCV_FIRST_I_FRAME, "first video frame");
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString("EVT_MSG", message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
