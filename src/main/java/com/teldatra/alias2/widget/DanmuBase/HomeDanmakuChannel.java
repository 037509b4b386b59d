/*
 * Adds nothing to DanmakuChannel; it keeps the (Context, AttributeSet) constructor that XML
 * inflation calls.
 */
package com.teldatra.alias2.widget.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's catch-news line (same as the room's).
 */
public class HomeDanmakuChannel extends DanmakuChannel {

    public HomeDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
