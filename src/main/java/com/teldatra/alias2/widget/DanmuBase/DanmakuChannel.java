/*
 * Single-line TextView that shows one catch message and slides it across itself over 8 seconds.
 * When the slide ends it hides and calls its dispatcher's next. isRunning is the flag the
 * dispatcher reads to find a free channel: it is set in show and cleared at the end of the
 * animation, before next runs.
 */
package com.teldatra.alias2.widget.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.teldatra.api.bean.CatchDollUserInfoBean;

/**
 * One line of catch news: floats one CatchDollUserInfoBean at a time across itself, then asks its
 * dispatcher for the next one.
 */
public class DanmakuChannel extends TextView {
    private DanmakuDispatcher danAction;
    /**
     * Package-private so DanmakuDispatcher can read it.
     */
    boolean isRunning;

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setDanAction(DanmakuDispatcher danAction) {
        this.danAction = danAction;
    }

    void show(CatchDollUserInfoBean bean) {
        isRunning = true;
        setText(bean.getNickname() + " 抓中了 " + bean.getDoll_name());
        setVisibility(VISIBLE);
        // X runs from +1 to -1 of the view's own width while Y stays fixed; on a 300px-wide view
        // that is 300px to -300px.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(8000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before next() so the dispatcher sees this channel as free and can hand
                // it the next message at once.
                isRunning = false;
                setVisibility(INVISIBLE);
                if (danAction != null) {
                    danAction.next();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }
}
