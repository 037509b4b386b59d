// Stand-in for the UMeng share SDK's web page share content. Not the real SDK: nothing is shared, so it keeps nothing.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }
}
