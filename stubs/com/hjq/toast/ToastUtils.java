// Stand-in for the unserved ToastUtils library (com.hjq.toast): one shared Toast whose view is a
// TextView, so callers can restyle getView() before showing.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast sToast;
    private static TextView sView;

    private ToastUtils() {}

    /** Builds the shared toast; call once from Application.onCreate on the main thread. */
    @SuppressWarnings("deprecation")
    public static void init(Application application) {
        float density = application.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        sView = new TextView(application);
        sView.setTextColor(Color.WHITE);
        sView.setTextSize(14);
        sView.setGravity(Gravity.CENTER);
        sView.setBackground(background);
        sView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        sToast = new Toast(application);
        sToast.setView(sView);
    }

    public static View getView() {
        return sView;
    }

    /** Shows the string resource, or the number itself when it is not a resource id. */
    public static void show(int id) {
        try {
            show(sView.getResources().getText(id));
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(id));
        }
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    /** Empty text shows nothing. */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        sView.setText(text);
        sToast.show();
    }
}
