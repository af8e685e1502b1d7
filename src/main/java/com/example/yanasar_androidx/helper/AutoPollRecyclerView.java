package com.example.yanasar_androidx.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps scrolling forward by itself once start() is called, like a marquee. A
 * finger on the list pauses it; lifting the finger resumes it until stop() is called.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME_DELAY = 16;
    private static final int STEP_PX = 2;

    private boolean running;
    private boolean canRun;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // Only the axis the layout manager scrolls along moves.
                scrollBy(STEP_PX, STEP_PX);
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) auto-scrolling. Calling it again does not speed it up. */
    public void start() {
        canRun = true;
        running = true;
        removeCallbacks(pollTask);
        postDelayed(pollTask, FRAME_DELAY);
    }

    public void stop() {
        canRun = false;
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                running = false;
                removeCallbacks(pollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(pollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (canRun) {
            start();
        }
    }
}
