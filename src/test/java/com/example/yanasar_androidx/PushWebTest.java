/*
 * Feeds JPush-style broadcasts to the app and checks which screen its receiver starts, then
 * exercises the web-page activities. push sends a broadcast limited to the app's package and
 * returns the next started intent, which is null when nothing was started, as the second test
 * asserts. The web tests drive WebViewClient and WebChromeClient callbacks by hand through
 * Robolectric's ShadowWebView, which loads no real page, and judge the result by the hint
 * overlay's visibility and the title bar's texts.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.LoginActivity;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushWebTest extends AppCase {

    /**
     * The action broadcast when a notification is opened; the tests expect only this one to lead
     * to a screen.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Sends a JPush broadcast as the push service does: the action, the app's package, its extras. */
    private static Intent push(String action, String extra) {
        // setPackage keeps the broadcast within this app; the title extra is always set, while
        // EXTRA, the JSON payload, is left out when extra is null so the missing case can be
        // tested.
        Intent intent = new Intent(action).setPackage(Host.app().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "title");
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        Host.app().sendBroadcast(intent);
        Host.idle();
        return Host.nextIntent();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_browser_view));
    }

    /** HintLayout's overlay (loading or error), laid over the page. */
    private static View hint(Activity activity) {
        // tv_hint_text sits directly inside the overlay, so its parent is the view whose
        // visibility and click matter.
        return (View) activity.findViewById(R.id.tv_hint_text).getParent();
    }

    @Test
    public void anOpenedNotificationOpensTheBookTheFilmOrThePage() {
        Host.home("push-1", "0");
        List<ResolveInfo> receivers = Host.app().getPackageManager()
                .queryBroadcastReceivers(new Intent(OPENED).setPackage(Host.app().getPackageName()), 0);
        // The manifest must register MyReceiver as the first receiver for the opened action in
        // this package.
        assertEquals(MyReceiver.class.getName(), receivers.get(0).activityInfo.name);

        Intent book = push(OPENED, "{\"type\":\"1\",\"id\":\"1001\"}");
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        // Android refuses to start an activity from a receiver's non-activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag must be set.
        assertTrue((book.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BookDetailActivity detail = Host.start(book);
        TextView name = detail.findViewById(R.id.tv_name);
        Host.waitFor("the book", () -> name.getText().length() > 0);

        // type 2 opens the film player and passes the id in the video extra rather than in id.
        Intent film = push(OPENED, "{\"type\":\"2\",\"id\":\"2001\"}");
        assertEquals(VideoPlayActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("2001", film.getStringExtra("video"));

        // type 3 carries a url instead of an id, and the page must load it exactly as given.
        WebViewActivity page = Host.start(push(OPENED, "{\"type\":\"3\",\"url\":\"https://example.org/news\"}"));
        assertEquals("https://example.org/news", web(page).getLastLoadedUrl());
        // with a stored user the page's close button goes home and finishes it
        ((ViewGroup) page.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        assertEquals(HomeActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherActionsAndAMissingOrMalformedExtraOpenNothing() {
        // Other actions, even with a valid payload, a missing payload, broken JSON and an unknown
        // type 4 must each leave no started intent.
        assertNull(push("cn.jpush.android.intent.REGISTRATION", null));
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"1\",\"id\":\"1001\"}"));
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"1\",\"id\":\"1001\"}"));
        assertNull(push(OPENED, null));
        assertNull(push(OPENED, "{type:"));
        assertNull(push(OPENED, "{\"type\":\"4\",\"id\":\"1001\"}"));
    }

    @Test
    public void theSplashAdPageLoadsShowsItsTitleRetriesAfterAnErrorAndBackWalksHistoryThenGoesToLogin() {
        Host.launch();
        // Agreeing in the consent dialog leads on to the splash screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Activity splash = Host.next();
        View ad = splash.findViewById(R.id.iv_guanggao);
        // The ad is clicked on every poll until a start is pending, so the test does not depend on
        // when the splash ad arrives.
        Host.waitFor("the splash ad", () -> {
            ad.performClick();
            return shadowOf(Host.app()).peekNextStartedActivity() != null;
        });
        WebViewActivity page = Host.next();
        ShadowWebView web = web(page);
        assertTrue(web.getLastLoadedUrl().endsWith("/files/ad.html"));
        // Before the page reports finishing, the hint overlay is shown as the loading state.
        assertEquals(View.VISIBLE, hint(page).getVisibility());
        WebView view = page.findViewById(R.id.wv_browser_view);
        // The shadow never calls its clients, so page start, page finish and the title are
        // delivered by hand; after them the overlay must be gone and the title shown in the title
        // bar.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(view, "Ad page");
        assertEquals(View.GONE, hint(page).getVisibility());
        assertTrue(Host.texts(page.findViewById(R.id.title_bar)).contains("Ad page"));

        // A received error should bring the overlay back with hint_layout_error_request, and a tap
        // on the overlay should call reload exactly once.
        web.getWebViewClient().onReceivedError(view, -2, "offline", web.getLastLoadedUrl());
        Host.idle();
        assertEquals(View.VISIBLE, hint(page).getVisibility());
        assertTrue(Host.texts(hint(page)).contains(page.getString(R.string.hint_layout_error_request)));
        hint(page).performClick();
        assertEquals(1, web.getReloadInvocations());

        // Two history entries let the first back go back inside the WebView and start nothing; the
        // second, with nothing left behind, should start LoginActivity while the page stays open.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("https://example.org/second");
        back(page);
        assertEquals(1, web.getGoBackInvocations());
        assertNull(Host.nextIntent());
        back(page);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertFalse(page.isFinishing());
    }

    @Test
    public void customerServiceOpensItsPageFromTheMineTabAndClosesPlainly() {
        HomeActivity home = Host.home("kefu-1", "0");
        home.findViewById(R.id.line_kefu).performClick();
        WebViewActivity2 page = Host.next();
        // The customer service row opens WebViewActivity2 on the service's client URL; back only
        // finishes it and starts no other screen, unlike WebViewActivity's back.
        assertTrue(web(page).getLastLoadedUrl().startsWith("https://tb.53kf.com/code/client/"));
        back(page);
        assertTrue(page.isFinishing());
        assertNull(Host.nextIntent());
    }

    private static void back(Activity activity) {
        // An Activity turns the back key into onBackPressed on the key-up that follows a tracked
        // key-down, so both events are dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }
}
