// Stand-in for the old support library's ContextThemeWrapper (not served; the app uses androidx).
// jiaozivideoplayer 7.1.0 tests "instanceof" on it while looking for an AppCompatActivity.
package android.support.v7.view;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextThemeWrapper extends ContextWrapper {
    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
