/*
 * A view that animates comments across itself. addDanmu places each item at the right edge on the
 * next of four lanes and requests a draw. onDraw then moves every item left by its speed times the
 * elapsed time, removes items that are fully past the left edge and draws the rest. Items move
 * only after start has been called.
 */
package com.yz.dsp.widget.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import danmu.DanmuItem;

/**
 * Draws the comments added to it flying from right to left, each on the next lane, at its own
 * speed, until it has left the view.
 */
public class DanMuView extends View {

    private static final int LANES = 4;

    public final List<DanmuItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long lastFrame;
    private int nextLane;

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void addDanmu(DanmuItem item) {
        if (items.isEmpty()) {
            // Resets the frame clock when the list was empty, so the first frame after an idle
            // spell doesn't jump items by the whole gap.
            lastFrame = SystemClock.uptimeMillis();
        }
        item.x = getWidth();
        // Lanes are spaced 1.5 text sizes apart: at 40 px text, lanes 0 to 3 sit at y 60, 120, 180
        // and 240.
        item.y = item.textSize * 1.5f * (nextLane + 1);
        nextLane = (nextLane + 1) % LANES;
        items.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        float density = getResources().getDisplayMetrics().density;
        for (Iterator<DanmuItem> it = items.iterator(); it.hasNext(); ) {
            DanmuItem item = it.next();
            paint.setTextSize(item.textSize);
            paint.setColor(item.textColor);
            if (running) {
                // Speed is in dp per second: speed 100 at density 2 over 0.016 s moves the item
                // 3.2 px.
                item.x -= item.speed * density * seconds;
            }
            // An item is removed only once its right end, x plus its text width, has passed 0.
            if (item.x + paint.measureText(item.text) < 0) {
                it.remove();
            } else {
                canvas.drawText(item.text, item.x, item.y, paint);
            }
        }
        if (running && !items.isEmpty()) {
            // Each frame schedules the next, so the animation keeps going until the list empties.
            postInvalidateOnAnimation();
        }
    }
}
