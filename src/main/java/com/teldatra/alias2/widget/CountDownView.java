/*
 * Draws a circular countdown: a ring whose visible arc shrinks as time passes, with the remaining
 * whole seconds centred inside it. startCountdown runs a linear ValueAnimator from 0 to 100 over
 * countdownTime seconds. Each update turns progress into sweepAngle in degrees and redraws, and
 * onDraw derives both the arc and the number from sweepAngle. The view is not clickable while
 * running; when the animation ends, the optional listener is called and clicks are restored.
 * arcBounds is built in onLayout, so a layout pass must happen before drawing.
 */
package com.teldatra.alias2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.ScreenUtil;

public class CountDownView extends View {

  /**
   * Elapsed progress in degrees, 0 to 360; updates cast it to whole degrees.
   */
  private float sweepAngle;
  /**
   * Read as a plain float, so it is in raw pixels, not a dimension.
   */
  private float strokeWidth;
  private int color;
  private int width;
  private int height;
  private Paint paint;
  private RectF arcBounds;
  private int textSize;
  private int textColor;
  private int countdownTime;
  private OnCountdownFinishedListener countdownListener;

  public CountDownView(Context context) {
    this(context, null);
  }

  public CountDownView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attributes of R.styleable.CountDownView: time (default 20 s), text colour, text size (default
   * 40 dp), ring colour, stroke width (default 3).
   */
  public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
    color = ta.getColor(R.styleable.CountDownView_cdvRingColor,
        context.getResources().getColor(R.color.colorAccent));
    strokeWidth = ta.getFloat(R.styleable.CountDownView_cdvStrokeWidth, 3);
    textSize = ta.getDimensionPixelSize(R.styleable.CountDownView_cdvTextSize, ScreenUtil.dp2px(context, 40));
    textColor = ta.getColor(R.styleable.CountDownView_cdvTextColor,
        context.getResources().getColor(R.color.colorAccent));
    countdownTime = ta.getInteger(R.styleable.CountDownView_cdvTime, 20);
    ta.recycle();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    setWillNotDraw(false);

  }

  //设置倒计时时间
  public void setCountdownTime(int countdownTime) {
    // Used by the next startCountdown, and read by onDraw on every frame, so changing it mid-run
    // changes the number shown at once.
    this.countdownTime = countdownTime;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    width = getMeasuredWidth();
    height = getMeasuredHeight();
    // A stroke is centred on its path, so the oval is inset by half the stroke to keep the ring
    // inside the view; for a 100×100 view with stroke 3, the bounds run from 1.5 to 98.5.
    arcBounds = new RectF(
        0 + strokeWidth / 2,
        0 + strokeWidth / 2,
        width - strokeWidth / 2,
        height - strokeWidth / 2
    );
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    // Starts at the top (-90) and sweeps sweepAngle - 360, which is negative, so the arc runs
    // counter-clockwise: a full ring at 0, three quarters left at 90, nothing at 360.
    canvas.drawArc(arcBounds, -90, sweepAngle - 360, false, paint);

    Paint paint1 = new Paint();
    paint1.setAntiAlias(true);
    paint1.setTextAlign(Paint.Align.CENTER);
    // Remaining seconds are the total minus the truncated elapsed seconds; with 20 s and
    // sweepAngle 100, 100/360·20 = 5.55 truncates to 5, so 15 is shown. It shows 20 at start and 0
    // at the end.
    String text = countdownTime - (int) (sweepAngle / 360.0f * countdownTime) + "";
    paint1.setTextSize(textSize);
    paint1.setColor(textColor);
    //设置文字居中
    Paint.FontMetricsInt fontMetrics = paint1.getFontMetricsInt();
    // Centres the text vertically: fontMetrics.top is negative, so subtracting (top + bottom) / 2
    // from the oval's centre puts the glyphs' middle on that centre.
    int baseline = (int) ((arcBounds.bottom + arcBounds.top - fontMetrics.bottom
        - fontMetrics.top) / 2);
    canvas.drawText(text, arcBounds.centerX(), baseline, paint1);
  }

  /**
   * Linear and played once; the caller maps 0 to 100 onto the 360-degree sweep.
   */
  private ValueAnimator createAnimator(long time) {
    ValueAnimator va = ValueAnimator.ofFloat(0, 100);
    va.setDuration(time);
    va.setInterpolator(new LinearInterpolator());
    va.setRepeatCount(0);
    return va;
  }


  public void startCountdown() {
    setClickable(false);
    // Duration in milliseconds. Each call creates a new animator and does not stop earlier ones.
    ValueAnimator valueAnimator = createAnimator(countdownTime * 1000);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a value of 50 gives 50/100·360 = 180 degrees, half the time gone.
        float val = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
        sweepAngle = (int) (val / 100 * 360);
        invalidate();
      }
    });
    valueAnimator.start();
    // The end callback arrives on a later animation frame, so a listener added just after start
    // still receives it.
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (countdownListener != null) {
          countdownListener.onCountdownFinished();
        }
        //倒计时期间不可点击，结束后恢复
        setClickable(true);
      }
    });
  }

  /**
   * Replaces any earlier listener; passing null removes it.
   */
  public void setAddCountDownListener(OnCountdownFinishedListener listener) {
    countdownListener = listener;
  }

  public interface OnCountdownFinishedListener {
    void onCountdownFinished();
  }
}
