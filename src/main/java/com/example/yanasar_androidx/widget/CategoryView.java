/*
 * Builds its choices in code: the constructor creates one horizontal RadioGroup as the only child,
 * and add() refills it. The group's change listener is a fixed lambda that forwards to the current
 * listener. This means setOnClickCategoryListener may be called before or after add(), and the
 * latest listener wins. add() detaches the lambda while it rebuilds, so its own check() of the
 * last choice is not reported as a tap.
 */
package com.example.yanasar_androidx.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.VideoTabRespBean;

import java.util.List;

/**
 * Horizontally scrolling row of category choices. Each choice is a RadioButton whose id is the
 * category id, so the listener receives the id of the tapped category.
 */
public class CategoryView extends HorizontalScrollView {

    public interface OnClickCategoryListener {
        void click(RadioGroup group, int checkId);
    }

    private final RadioGroup radioGroup;
    private OnClickCategoryListener listener;
    /**
     * Kept in a field so that add() can detach this same instance and attach it again.
     */
    private final RadioGroup.OnCheckedChangeListener checkedListener = (group, checkedId) -> {
        if (listener != null) {
            listener.click(group, checkedId);
        }
    };

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        addView(radioGroup);
    }

    public void setOnClickCategoryListener(OnClickCategoryListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the choices with one per category, labelled in the stored language. The last one
     * is checked without calling the listener and scrolled into view.
     */
    public void add(List<VideoTabRespBean.AdBean> list) {
        // A stored language of "0" selects the Chinese label; any other value, null included,
        // selects the Uyghur one.
        boolean han = "0".equals(SharedPreferencesUtils.getYuYan(getContext()));
        // Converts 7 dp to pixels. For example, at density 3 pad is 21, which gives 42 px of side
        // padding and 10 px side margins (21 / 2, truncated).
        int pad = (int) (7 * getResources().getDisplayMetrics().density);
        // Checked buttons use the orange text colour and all other states use grey. The empty
        // state set matches every state, so it must stay last.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFF95033, 0xFF666666});
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();
        for (VideoTabRespBean.AdBean bean : list) {
            RadioButton button = new RadioButton(getContext());
            // The category id becomes the view id, and check() and the listener identify a choice
            // by it, so the ids in one list must differ.
            button.setId(bean.getId());
            button.setText(han ? bean.getznName() : bean.getName());
            // Removes the radio circle, so only the text on its background drawable shows.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.category_view_item_bg);
            button.setPadding(pad * 2, pad, pad * 2, pad);
            button.setTextColor(textColors);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(pad / 2, pad, pad / 2, pad);
            radioGroup.addView(button, params);
        }
        // An empty list leaves the group with no buttons and nothing checked.
        if (!list.isEmpty()) {
            radioGroup.check(list.get(list.size() - 1).getId());
            // Posted so it runs after layout has given the group its width. HorizontalScrollView
            // clamps scrollTo, so scrolling to the full width lands at the right end.
            post(() -> scrollTo(radioGroup.getWidth(), 0));
        }
        radioGroup.setOnCheckedChangeListener(checkedListener);
    }
}
