/*
 * Pairs a LoadingView spinner with a text label, inflated from loading_text_view, whose root must
 * be a LinearLayout holding loading_view and loading_text. The style attribute either hides the
 * label or sets the layout orientation. When the orientation changes, iconMargin moves between the
 * label's left and top margins to match. The other attributes set gravity, text colour, pixel text
 * size and the text itself, with defaults from the LoadingTextView style.
 */
package com.teldatra.alias2.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatra.alias2.R;

public class LoadingTextView extends FrameLayout {
    /**
     * The orientation values equal LinearLayout's HORIZONTAL and VERTICAL, so setTextStyle passes
     * them straight to setOrientation.
     */
    public static final int STYLE_HIDDEN = -1;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private LinearLayout container;
    private LoadingView loadingView;
    private TextView textView;
    /**
     * Gap between spinner and label: the label's left margin when horizontal, its top margin when
     * vertical.
     */
    private int iconMargin;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView, defStyleAttr, R.style.LoadingTextView);
        int textStyle = ta.getInt(R.styleable.LoadingTextView_ltvStyle, ORIENTATION_VERTICAL);
        int gravity = ta.getInt(R.styleable.LoadingTextView_ltvGravity, Gravity.CENTER);
        ColorStateList textColor = ta.getColorStateList(R.styleable.LoadingTextView_ltvTextColor);
        // The fallback of 15 is raw pixels, not dp.
        int textSize = ta.getDimensionPixelOffset(R.styleable.LoadingTextView_ltvTextSize, 15);
        iconMargin = ta.getDimensionPixelOffset(R.styleable.LoadingTextView_ltvIconMargin, 0);
        CharSequence text = ta.getText(R.styleable.LoadingTextView_ltvText);
        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added, so the root gets layout params from this
        // FrameLayout.
        View content = inflater.inflate(R.layout.loading_text_view, this, false);
        addView(content);

        // The cast requires the layout's root to be a LinearLayout.
        container = (LinearLayout) content;
        loadingView = content.findViewById(R.id.loading_view);
        textView = content.findViewById(R.id.loading_text);
        // Must run after iconMargin is read and the child views are found, since it uses both.
        setTextStyle(textStyle);
        container.setGravity(gravity);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setText(text);
    }

    /**
     * Hiding leaves orientation and margins as they were. Margins are only rewritten when the
     * orientation actually changes, so if the inflated layout already has the requested
     * orientation, its own margins stay.
     */
    public void setTextStyle(int textStyle) {
        if (textStyle == STYLE_HIDDEN) {
            textView.setVisibility(View.GONE);
        } else {
            int orientation = container.getOrientation();
            if (textStyle != orientation) {
                container.setOrientation(textStyle);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                if (textStyle == ORIENTATION_VERTICAL) {
                    lp.leftMargin = 0;
                    lp.topMargin = iconMargin;
                } else {
                    lp.leftMargin = iconMargin;
                    lp.topMargin = 0;
                }
            }
            // Any value other than STYLE_HIDDEN makes the label visible again.
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Takes a string resource id.
     */
    public void setText(int id) {
        textView.setText(id);
    }
}
