package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The album's pager; it tells which way the user's last drag went: toward the start (back) or
 * toward the end (forward).
 */
public class AlbumDetailViewpager extends ViewPager {

    private float downX;
    private float dragX;

    public AlbumDetailViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        dragX = ev.getX() - downX;
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtStart() {
        return dragX > 0;
    }

    public boolean isAtEnd() {
        return dragX < 0;
    }
}
