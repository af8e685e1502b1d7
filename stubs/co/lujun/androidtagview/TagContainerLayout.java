// Stand-in for the unserved AndroidTagView library: lays out text tags (TagView) in wrapping rows,
// each row aligned by setGravity, inside an optionally bordered background.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its tags in rows that wrap, and onMeasure and onLayout apply the same rule so both find
 * the same rows: a tag starts a new row when rowWidth + spacing + its width exceeds the inner
 * width, unless it would be the first in the row, so a tag wider than the container still gets a
 * row to itself. For example, with an inner width of 300, a spacing of 10 and three tags 100 wide,
 * the third needs 320 and wraps. The tag style setters call rebuild, which recreates every TagView
 * and its listeners, while setGravity only lays the rows out again.
 */
public class TagContainerLayout extends ViewGroup {

    private final List<String> mTags = new ArrayList<>();
    private final int mSpacing;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mBorderColor = Color.TRANSPARENT;
    private int mTagBackgroundColor = Color.WHITE;
    private int mTagBorderColor = Color.GRAY;
    private int mTagTextColor = Color.DKGRAY;
    private float mTagTextSize;
    private Typeface mTagTypeface = Typeface.DEFAULT;
    private int mGravity = Gravity.LEFT;
    private TagView.OnTagClickListener mListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = (int) (5 * density);
        mTagTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTags(List<String> tags) {
        mTags.clear();
        mTags.addAll(tags);
        rebuild();
    }

    public void removeAllTags() {
        mTags.clear();
        rebuild();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        paintBackground();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        paintBackground();
    }

    public void setTagBackgroundColor(int color) {
        mTagBackgroundColor = color;
        rebuild();
    }

    public void setTagBorderColor(int color) {
        mTagBorderColor = color;
        rebuild();
    }

    public void setTagTextColor(int color) {
        mTagTextColor = color;
        rebuild();
    }

    /** Text size in pixels. */
    public void setTagTextSize(float size) {
        mTagTextSize = size;
        rebuild();
    }

    public void setTagTypeface(Typeface typeface) {
        mTagTypeface = typeface;
        rebuild();
    }

    /** Row alignment: Gravity.LEFT, RIGHT or CENTER (horizontal part only). */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    private void paintBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackgroundColor);
        drawable.setStroke(Math.max(1, (int) (0.5f * getResources().getDisplayMetrics().density)), mBorderColor);
        setBackground(drawable);
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final int position = i;
            final String text = mTags.get(i);
            TagView tag = new TagView(getContext());
            tag.setText(text);
            tag.style(mTagBackgroundColor, mTagBorderColor, mTagTextColor, mTagTextSize, mTagTypeface);
            tag.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTagClick(position, text);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.onTagLongClick(position, text);
                }
                return true;
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.AT_MOST);
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.UNSPECIFIED);
            int w = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + mSpacing + w > inner) {
                height += rowHeight + mSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, rowWidth);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            // Collect one row, then place it according to the gravity.
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                int w = child.getMeasuredWidth();
                if (end > start && rowWidth + mSpacing + w > inner) {
                    break;
                }
                rowWidth += (end > start ? mSpacing : 0) + w;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                end++;
            }
            int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = getPaddingLeft();
            if (horizontal == Gravity.RIGHT) {
                x += inner - rowWidth;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x += (inner - rowWidth) / 2;
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + mSpacing;
            }
            top += rowHeight + mSpacing;
            start = end;
        }
    }
}
