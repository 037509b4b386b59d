// Stand-in for the Tencent live SDK's video view. Not the real SDK: an empty FrameLayout (usable in layouts)
// that shows no video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
    }
}
