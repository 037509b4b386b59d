// Stand-in for the UMeng share SDK's share image. Not the real SDK: nothing is shared, so it loads and keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
