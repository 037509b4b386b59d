/*
 * FrameLayout built in code from three TextViews: a centered title, plus left and right views
 * pinned to start and end at full height. Colors are resource ids resolved through ContextCompat,
 * and the left view copies the title's color. setLeftButton and setRightText fill in and wire the
 * side views, which stay empty until they are called.
 */
package com.teldatra.alias2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldatra.alias2.R;

/**
 * Title bar that BaseActivity.showLoading puts above the content: a back button (icon and word) on
 * the left, the title in the middle and a text button on the right.
 */
public class TitleBar extends FrameLayout {
    private TextView leftView;
    private TextView rightView;

    public TitleBar(Context context, String title, int bgColorRes, int titleColorRes) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, bgColorRes));
        // 12dp truncated to pixels: at density 3 that is 36px, and the icon gap padding/3 is 12px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(ContextCompat.getColor(context, titleColorRes));
        // Gravity.CENTER centers the title over the whole bar, no matter how wide the side views
        // are.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftView = new TextView(context);
        // Copies the resolved color so the back label matches the title.
        leftView.setTextColor(titleView.getCurrentTextColor());
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setCompoundDrawablePadding(padding / 3);
        leftView.setPadding(padding, padding, padding, padding);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        rightView = new TextView(context);
        rightView.setTextSize(15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLeftButton(int iconRes, View.OnClickListener listener) {
        Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // The icon is 24dp, which is 72px at density 3. setBounds is required because
        // setCompoundDrawables draws with the bounds already set, unlike the WithIntrinsicBounds
        // variant.
        icon.setBounds(0, 0, size, size);
        leftView.setCompoundDrawables(icon, null, null, null);
        // The label is always the back string resource, whatever icon is passed.
        leftView.setText(R.string.back);
        leftView.setOnClickListener(listener);
    }

    public void setRightText(String text, int colorRes, View.OnClickListener listener) {
        rightView.setText(text);
        // colorRes is a resource id resolved here, not a color value.
        rightView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightView.setOnClickListener(listener);
    }
}
