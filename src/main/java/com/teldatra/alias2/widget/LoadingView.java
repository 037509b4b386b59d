/*
 * Draws an endless spinner of four bitmaps placed round a square about the view's centre. Within
 * each quarter of a 2400 ms cycle the bitmaps slide along the square's sides, and at each new
 * quarter the whole pattern turns another 90 degrees while each bitmap stays upright. onDraw works
 * out the phase from wall-clock time since startTime and calls invalidate, so it redraws every
 * frame while drawn. The view is measured to at least dotSize plus one bitmap's width.
 */
package com.teldatra.alias2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldatra.alias2.R;
import com.xiyoukeji.common.utils.DensityUtil;

public class LoadingView extends View {
    private int frameRadius;
    private int centerX;
    private int centerY;
    private Bitmap[] frames;
    private long startTime;
    private Paint paint;
    /**
     * Full cycle in milliseconds, made of four 600 ms quarters.
     */
    private long frameDuration = 2400;
    /**
     * Side length of the square path the bitmaps travel.
     */
    private int dotSize;

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frames = new Bitmap[4];
        frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_1);
        frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_2);
        frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_3);
        frames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_4);
        // Taken from the first bitmap and used as the half-size for all four.
        frameRadius = frames[0].getWidth() / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        dotSize = DensityUtil.dp2px(15.0F);
        // For example, dotSize 30 px with 40 px bitmaps gives 30 + 40 = 70 px.
        int minWidth = dotSize + frameRadius * 2;
        setMinimumHeight(minWidth);
        setMinimumWidth(minWidth);
        // Reference time for the animation phase.
        startTime = System.currentTimeMillis();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        int minSize = dotSize + frameRadius * 2;
        // wrap_content and unspecified sizes get exactly minSize; an exact size is raised to
        // minSize when smaller. The default branch covers no standard mode.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                width = minSize;
                break;
            case MeasureSpec.EXACTLY:
                width = Math.max(widthSpecSize, minSize);
                break;
            default:
                width = widthSpecSize;
        }

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = minSize;
                break;
            case MeasureSpec.EXACTLY:
                height = Math.max(heightSpecSize, minSize);
                break;
            default:
                height = heightSpecSize;
        }
        // View's default measuring then returns the spec size, or for UNSPECIFIED the minimum set
        // in the constructor, which equals minSize.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthSpecMode),
                MeasureSpec.makeMeasureSpec(height, heightSpecMode));
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restarts the phase whenever the view becomes visible, so the motion begins at the first
        // quarter.
        if (visibility == VISIBLE) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Elapsed time within the cycle; for example, 2700 ms gives 300, so percentage 0.5,
        // quadrant 0 and degree 0.5, and 3000 ms gives quadrant 1 with degree 0.
        long duration = (System.currentTimeMillis() - startTime) % frameDuration;
        float percentage = (float) (duration * 4L) / frameDuration;
        int quadrant = (int) percentage;
        float degree = percentage - quadrant;
        // Slides from -dotSize/2 to +dotSize/2 across each quarter; at degree 0.5 the offset is 0,
        // the middle of the side.
        float offset = degree * dotSize - dotSize / 2;
        int rotate = 90 * quadrant;
        canvas.rotate(rotate, centerX, centerY);
        // The first bitmap moves along the top side of the square, which later rotations map to
        // the other three sides.
        float x = centerX + offset;
        float y = centerY - dotSize / 2;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Cancels the total rotation applied so far, turning about the bitmap's own centre, so
            // every bitmap is drawn upright.
            canvas.rotate(-rotate - 90 * i, x, y);
            canvas.drawBitmap(frames[i], x - frameRadius, y - frameRadius, paint);
            canvas.restore();
            // Moves on to the next side for the next bitmap.
            canvas.rotate(90, centerX, centerY);
        }
        canvas.restore();
        // Requesting a redraw from onDraw keeps the animation running frame after frame.
        invalidate();
    }
}
