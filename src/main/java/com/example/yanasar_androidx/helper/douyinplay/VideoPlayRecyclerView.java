package com.example.yanasar_androidx.helper.douyinplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that shows one full page at a time and snaps to it. Each settled page is reported
 * to the VideoPlayAdapter. Swiping up on the last page reports that the list is finished.
 */
public class VideoPlayRecyclerView extends RecyclerView {

    public interface OnClickListener {
        /** The user swiped past the last page. */
        void onClickfinshListener();
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnClickListener onClickListener;
    private int currentPosition = NO_POSITION;
    private float downY;

    public VideoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = NO_POSITION;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first page is reported after layout, outside the layout pass.
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            post(this::dispatchPageSelected);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            dispatchPageSelected();
        }
    }

    private void dispatchPageSelected() {
        View page = snapHelper.findSnapView(getLayoutManager());
        if (page == null || !(getAdapter() instanceof VideoPlayAdapter)) {
            return;
        }
        int position = getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ((VideoPlayAdapter<?>) getAdapter()).onPageSelected(position, page);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe of a quarter page where the list cannot move further down.
                if (onClickListener != null && downY - ev.getY() > getHeight() / 4f && !canScrollVertically(1)) {
                    onClickListener.onClickfinshListener();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
