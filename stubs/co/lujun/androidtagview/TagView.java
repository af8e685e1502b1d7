// Stand-in for the unserved AndroidTagView library: one tag of a TagContainerLayout (a rounded,
// bordered TextView) and the listener for taps on tags.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    void style(int background, int border, int textColor, float textSizePx, Typeface typeface) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(background);
        drawable.setStroke(Math.max(1, (int) (0.5f * density)), border);
        drawable.setCornerRadius(15 * density);
        setBackground(drawable);
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setTypeface(typeface);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
    }

    /** Only onTagClick and onTagLongClick are ever called: tags here have no cross and no drag. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
