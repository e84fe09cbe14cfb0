package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The unit sheet's behaviour. The sheet holds a ViewPager, and BottomSheetBehavior takes the first
 * scrolling view it finds, which may sit on a page that is not shown; this one looks on the shown
 * page only. It lives in material's package to override the package-private lookup.
 */
public class BottomSheetBehaviorFix<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorFix() {
        super();
    }

    public BottomSheetBehaviorFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View findScrollingChild(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()) {
                    return super.findScrollingChild(page);
                }
            }
            return null;
        }
        return super.findScrollingChild(view);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorFix<V> from(V view) {
        return (BottomSheetBehaviorFix<V>) BottomSheetBehavior.from(view);
    }
}
