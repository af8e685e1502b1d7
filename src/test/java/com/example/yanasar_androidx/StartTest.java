/*
 * Drives the app's first screens under Robolectric: the consent screen, the timed splash and its
 * ad, WeChat login and the first visit to home. Each test starts a screen through Host, acts on
 * views or dialogs, and then reads Host.nextIntent() to see which screen the app asked for next.
 * Consent state lives in the "FirstRun" preferences under the key "First", and push setup is
 * recorded in the "jpush" preferences. Because both sets of preferences are read back after the
 * taps, the assertions depend on the app writing them before the click handlers return.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.LoginActivity;
import com.example.yanasar_androidx.ui.activity.SplashActivity;
import com.example.yanasar_androidx.ui.activity.VipCenterActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity;
import com.example.yanasar_androidx.ui.activity.YinsiActivity;
import com.example.yanasar_androidx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class StartTest extends AppCase {

    /**
     * The key defaults to true when absent, so a fresh install reads as not consented; this
     * returns true only once something has written First=false.
     */
    private boolean consentStored() {
        return !Host.app().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("First", true);
    }

    @Test
    public void consentAgreeStoresTheFlagAndOpensTheSplash() {
        Activity yinsi = Host.launch();
        assertTrue(yinsi instanceof YinsiActivity);
        // The consent prompt is a dialog rather than a view, so it is fetched as the latest dialog
        // Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(consentStored());
        // Agreeing is also expected to flip the jpush "init" flag, so push setup happens only
        // after consent.
        assertTrue(Host.app().getSharedPreferences("jpush", 0).getBoolean("init", false));
        assertEquals(SplashActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue("the consent screen leaves the back stack", yinsi.isFinishing());
    }

    @Test
    public void consentRejectClosesWithNothingStoredAndALaterLaunchGoesStraightOn() {
        Activity yinsi = Host.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(yinsi.isFinishing());
        assertFalse(consentStored());
        assertFalse(Host.app().getSharedPreferences("jpush", 0).getBoolean("init", false));
        // A reject starts no screen at all, so the next intent is null.
        assertNull(Host.nextIntent());

        // Writing First=false by hand stands in for an earlier agreement; commit() writes at once,
        // so the relaunch below already sees it.
        Host.app().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).commit();
        yinsi = Host.launch();
        // With consent on record, the consent screen finishes straight away and forwards to the
        // splash.
        assertTrue(yinsi.isFinishing());
        assertEquals(SplashActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void splashGoesToLoginAfterThreeSecondsWithoutAUserAndItsAdOpensTheWebPage() {
        Activity splash = Host.start(new android.content.Intent(Host.app(), SplashActivity.class));
        // 2900 ms is short of the three-second timer, and 2900 + 200 = 3100 ms passes it, which
        // pins the redirect inside that window.
        Host.pass(2900);
        assertNull(Host.nextIntent());
        Host.pass(200);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // a tap before the ad has arrived opens nothing, and the splash still goes on
        synchronized (Host.server()) {
            // The start and the tap both run inside a block synchronized on the server object, so
            // the tap comes before any ad is shown.
            splash = Host.start(new android.content.Intent(Host.app(), SplashActivity.class));
            splash.findViewById(R.id.iv_guanggao).performClick();
        }
        assertNull(Host.nextIntent());
        // Counting from this second start, 3100 ms again passes the timer, so the early tap
        // neither opens a page nor stops the redirect.
        Host.pass(3100);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        splash = Host.start(new android.content.Intent(Host.app(), SplashActivity.class));
        // The condition is true from the start; the call is relied on to let the ad finish loading
        // before the tap below.
        Host.waitFor("the splash ad", () -> true);
        splash.findViewById(R.id.iv_guanggao).performClick();
        android.content.Intent web = Host.nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad's page URL is built from the server's base URL plus "files/ad.html".
        assertEquals(Host.server().baseUrl() + "files/ad.html", web.getStringExtra("url"));
    }

    @Test
    public void weChatLoginNeedsTheAgreementThenStoresTheUserAndOpensHome() {
        Activity login = Host.start(new android.content.Intent(Host.app(), LoginActivity.class));
        login.findViewById(R.id.tv_login).performClick();
        // With the agreement box unchecked, the tap only shows a toast and starts no login.
        assertNotNull(Host.lastToast());
        ((CheckBox) login.findViewById(R.id.check_view)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();

        // A hand-built auth response with code "code-1", delivered to WXEntryActivity, stands in
        // for WeChat returning to the app.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        Host.wechat(WXEntryActivity.class, resp);
        // Login ends once a user bean has been stored, and only then is the home screen expected.
        Host.waitFor("the login", () -> SharedPreferencesUtils.getUserBean(Host.app()) != null);
        assertEquals(HomeActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeAsksTheLanguageOffersVipToANonMemberSetsThePushAliasAndLeavesOnASecondBack() {
        // The second argument is the language choice, as the next line checks that "1" was stored.
        HomeActivity home = Host.home("code-2", "1");
        assertEquals("1", SharedPreferencesUtils.getYuYan(home));
        View vip = home.findViewById(R.id.llVip);
        Host.waitFor("the VIP popup", () -> vip.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tvSure).performClick();
        assertEquals(View.GONE, vip.getVisibility());
        assertEquals(VipCenterActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // The user id is turned into a string by concatenation, for comparison with the stored
        // alias.
        String id = "" + SharedPreferencesUtils.getUserBean(home).getUser().getId();
        Host.waitFor("the push alias", () -> id.equals(Host.app().getSharedPreferences("jpush", 0).getString("alias", null)));

        // The first back press only arms the exit, and the home screen stays open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // After a second back press and 400 ms, the home screen is finishing.
        Host.pass(400);
        assertTrue(home.isFinishing());
    }
}
