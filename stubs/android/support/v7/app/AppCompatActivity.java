// Stand-in for the old support library's AppCompatActivity (not served; the app uses androidx).
// jiaozivideoplayer 7.1.0 was built against it: JZUtils tests "instanceof" on it and otherwise
// falls back to the plain Activity, which is the path taken here, as no activity extends this.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
