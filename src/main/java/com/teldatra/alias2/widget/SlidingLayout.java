/*
 * Swipe-back container. attachToActivity moves the activity's content under this layout inside the
 * decor view. After that, a horizontal drag that starts in the left tenth of the width scrolls the
 * content to the right. On release, Scroller animates the content back if it moved less than half
 * the width; otherwise it slides fully off, and computeScroll finishes the activity. Touch state
 * is kept in two sets: intercept fields decide whether to take a gesture from the children, and
 * touch fields drive the movement. A gradient shadow is drawn just left of the content.
 */
package com.teldatra.alias2.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.teldatra.alias2.R;

public class SlidingLayout extends FrameLayout {
    private static final int EDGE_SHADOW_DP = 16;
    /**
     * True from the first qualifying move until ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDragging = false;
    private Scroller scroller;
    private int touchDownX;
    private int touchLastX;
    private int touchLastY;

    private int interceptDownX;
    private int interceptLastX;
    private int interceptLastY;

    /**
     * 16 dp converted to pixels.
     */
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Activity activity;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.muen_gradient);
        shadowWidth = (int) (getResources().getDisplayMetrics().density * EDGE_SHADOW_DP);
    }

    /**
     * The decor view's first child, the window content, is moved under this layout, and this
     * layout takes its place, so scrolling here moves everything. The activity is kept so
     * computeScroll can finish it.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View backgroundView = decorView.getChildAt(0);
        decorView.removeView(backgroundView);
        addView(backgroundView);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = x;
                interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - interceptLastX;
                int deltaY = y - interceptLastY;
                // With a width of 1080, the press must start left of x = 108 and the latest move
                // must be more horizontal than vertical.
                if (interceptDownX < getWidth() / 10 && Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercepted = true;
                    // The down went to a child, so onTouchEvent starts from here.
                    touchDownX = interceptDownX;
                    touchLastX = x;
                    touchLastY = y;
                }
                interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                interceptLastX = interceptLastY = interceptDownX = 0;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = eventX;
                touchLastX = eventX;
                touchLastY = eventY;
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = eventX - touchLastX;
                int deltaY = eventY - touchLastY;
                // Dragging starts under the same rule as interception and then stays on until
                // ACTION_UP or ACTION_CANCEL, whatever the direction.
                if (!isDragging && touchDownX < getWidth() / 10 && Math.abs(deltaX) > Math.abs(deltaY)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Reversed so that a finger moving right gives a negative delta and the
                    // content follows it right; for example, scrollX -50 and a 20 px move right
                    // give toX -70.
                    deltaX = touchLastX - (int) event.getX();
                    int toX = getScrollX() + deltaX;
                    if (toX >= 0) {
                        // Pins the content at its resting position so it can never be dragged left
                        // past it.
                        scrollTo(0, 0);
                    } else {
                        scrollBy(deltaX, 0);
                    }
                }
                touchLastX = eventX;
                touchLastY = eventY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                touchLastX = touchLastY = touchDownX = 0;
                // -getScrollX() is how far the content has moved right; with width 1080, 400 px
                // goes back and 600 px slides out.
                if (-getScrollX() < getWidth() / 2) {
                    restoreOpenPosition();
                } else {
                    slideOutAndFinish();
                }
                break;
        }
        // Every event is consumed so the rest of the gesture keeps coming here.
        return true;
    }

    private void restoreOpenPosition() {
        int startX = getScrollX();
        int deltaX = -getScrollX();
        // Animates over 300 ms from the current offset back to 0.
        scroller.startScroll(startX, 0, deltaX, 0, 300);
        invalidate();
    }

    private void slideOutAndFinish() {
        int startX = getScrollX();
        // Targets scrollX = -width, which moves the content fully off to the right.
        int deltaX = -getScrollX() - getWidth();
        scroller.startScroll(startX, 0, deltaX, 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each step scrolls to the Scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (-getScrollX() >= getWidth()) {
            activity.finish();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the shadow lies over them.
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        // Shifted left by its own width so the shadow sits just left of the content and only shows
        // once the content has moved right.
        canvas.translate(-shadowWidth, 0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }
}
