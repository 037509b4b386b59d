// Stand-in for the Tencent live SDK's player cache settings. Not the real SDK: nothing is buffered, so it keeps nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setCacheTime(float seconds) {
    }
}
