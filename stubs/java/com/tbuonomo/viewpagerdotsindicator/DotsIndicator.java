// Stand-in for the viewpagerdotsindicator library's DotsIndicator: a row of dots, one per pager page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows one round dot per page of a ViewPager's adapter; the current page's dot is selected and
 * drawn dark, the others light.
 */
public class DotsIndicator extends LinearLayout {
    /**
     * Fixed colours and size, while the library reads dot colour and size from the layout's
     * attributes.
     */
    private static final int COLOR_CURRENT = 0xFF424242;
    private static final int COLOR_OTHER = 0xFFBDBDBD;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws a dot for each page of the pager's current adapter and follows its page from now on.
     */
    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            View dot = new View(getContext());
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setSelected(i == position);
            ((GradientDrawable) dot.getBackground()).setColor(i == position ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
