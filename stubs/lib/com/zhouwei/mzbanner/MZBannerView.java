// Replacement written for this project of MZBannerView: a ViewPager banner that shows each page through its holder and turns pages on a timer.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayedTime = 3000;
    private List<T> pages = new ArrayList<>();
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // From the last page this scrolls back to the first, whereas MZBannerView by default
            // loops through a much larger virtual page count, so the next page always follows on.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Milliseconds each page stays before the next one.
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    // Replaces every page; each page gets its own holder from the creator.
    public void setPages(List<T> pages, final MZHolderCreator creator) {
        this.pages = pages == null ? new ArrayList<T>() : pages;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MZBannerView.this.pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, MZBannerView.this.pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    // Starts turning the pages when there is more than one.
    public void start() {
        handler.removeCallbacks(turnPage);
        if (pages.size() > 1) {
            handler.postDelayed(turnPage, delayedTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
