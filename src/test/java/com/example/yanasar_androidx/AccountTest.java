/*
 * Each test opens home for its own account through Host, then clicks views and reads the intents,
 * toasts and dialogs that follow. Pay flows chain two helpers. paidVia rebuilds the PayReq the app
 * sent to WeChat and finds the backend order behind it, so a test may mark that order paid.
 * payResult then feeds a PayResp with a chosen code through WXPayEntryActivity and returns the
 * dialog text. Tests also rewrite the stored user_info JSON, so a server reload shows up when it
 * overwrites it. They also change backend fields, which they restore.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.CollectionActivity;
import com.example.yanasar_androidx.ui.activity.GuanKanJiLuActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.LoginActivity;
import com.example.yanasar_androidx.ui.activity.MassegeActivity;
import com.example.yanasar_androidx.ui.activity.SettingActivity;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.VipCenterActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity2;
import com.example.yanasar_androidx.ui.activity.XiaZaiActivity;
import com.example.yanasar_androidx.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account and VIP: profile (J28), buying VIP (J31), a film or an episode (J23), log out and delete (J37), update (J38). */
public class AccountTest extends AppCase {

    /**
     * Each call takes one intent off Host, so two clicks need two calls, made in click order. It
     * returns null when nothing more was started.
     */
    private static String started() {
        Intent intent = Host.nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServerUserItsHistoryAndOpensEveryMenuRow() {
        HomeActivity home = Host.home("account-1", "0");
        // Builds six history entries with ids 1001 to 1006. For i = 4 the pieces give movie_id
        // "1004" and picture "files/img/b1004.png", which the detail click below checks. Only
        // entries after the first get a leading comma, so the array stays valid JSON.
        StringBuilder history = new StringBuilder("{\"list\":[");
        for (int i = 1; i <= 6; i++) {
            history.append(i > 1 ? "," : "").append("{\"data\":{\"movie_id\":\"100").append(i).append("\",\"movie_pic_h\":\"files/img/b100").append(i).append(".png\"}}");
        }
        SharedPreferencesUtils.setParam(home, "book_guankan", history.append("]}").toString());
        // The stored user is altered in its name text and isvip flag. The equality check after the
        // wait can then only pass if the profile load replaced the local copy with the server's.
        String stored = new Gson().toJson(SharedPreferencesUtils.getUserBean(home));
        SharedPreferencesUtils.setParam(home, "user_info", stored.replace("用户", "x").replace("\"isvip\":0", "\"isvip\":1"));
        home.findViewById(R.id.line_mine).performClick();
        // The label shows the non-member text even though the altered local copy says isvip 1. The
        // label therefore follows the server's user.
        Host.waitFor("the profile", () -> text(home, R.id.tv_idNum).equals("不是会员"));
        // Comparing the serialised JSON proves the reload wrote back a user identical to the one
        // before the edit.
        assertEquals(stored, new Gson().toJson(SharedPreferencesUtils.getUserBean(home)));
        assertEquals("ID: " + SharedPreferencesUtils.getUserBean(home).getUser().getId(), text(home, R.id.tv_remark));
        assertEquals(SharedPreferencesUtils.getUserBean(home).getUser().getUsername(), text(home, R.id.tv_name));

        // Robolectric does not lay views out by itself. Without measure and layout,
        // findViewHolderForAdapterPosition returns null because no holders are bound.
        RecyclerView strip = home.findViewById(R.id.recommend_list);
        assertEquals(6, strip.getAdapter().getItemCount());
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        // Adapter position 3 opens the history screen, while position 4 opens the detail of movie
        // 1004, the fourth entry written above. Strip positions therefore do not map one to one
        // onto the stored list.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(GuanKanJiLuActivity.class.getName(), started());
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = Host.nextIntent();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("id"));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. A new menu
        // row needs an entry in both arrays at the same index.
        int[] rows = {R.id.line_openVip, R.id.line_collection, R.id.line_xiazai, R.id.line_guankanlishi, R.id.line_tongzhi, R.id.line_shezhi, R.id.line_kefu};
        Class<?>[] screens = {VipCenterActivity.class, CollectionActivity.class, XiaZaiActivity.class, GuanKanJiLuActivity.class, MassegeActivity.class, SettingActivity.class, WebViewActivity2.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
    }

    /** The order the server made for the pay request the app just handed to WeChat. */
    private static BackendServer.Order paidVia(String unionid) {
        // Waiting for the started intent also means the app's round trip that created the order
        // has finished. The intent targets the WeChat package, and its extras rebuild the PayReq
        // the app sent.
        Host.waitFor("the pay request", () -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Intent intent = Host.nextIntent();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        // Joining appId and signType into one string checks both in a single assertion.
        assertEquals(Constant.WECHAT_APPID + " MD5", req.appId + " " + req.signType);
        // Matches this user's order whose prepay id is "wx" followed by the order id. For example,
        // order id 17 matches prepayId "wx17". Orders of other users are skipped by the unionid
        // test.
        for (BackendServer.Order o : Host.server().orders().values()) {
            if (o.unionid.equals(unionid) && req.prepayId.equals("wx" + o.id)) {
                return o;
            }
        }
        // No match fails the test and names the prepay id the app sent.
        throw new AssertionError("no order for " + req.prepayId);
    }

    private static String payResult(int errCode) {
        // The code is the only field set. The pay entry activity forwards just resp.errCode in its
        // type-3 event.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The response goes to Host.wechat together with WXPayEntryActivity. Host.idle then runs
        // the posted event and the dialog it opens before the latest dialog is read.
        Host.wechat(WXPayEntryActivity.class, resp);
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check that the dialog is showing keeps an older, dismissed dialog from passing as
        // the result.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void buyingVipPaysTheChosenPlanAndOnlyAPaidOrderMakesAMember() throws Exception {
        HomeActivity home = Host.home("account-2", "0");
        Ui.installWeChat();
        // The unionid links the backend's orders to this account. paidVia ignores orders of anyone
        // else.
        String unionid = SharedPreferencesUtils.getUserBean(home).getUser().getUnionid();
        home.findViewById(R.id.line_mine).performClick();
        home.findViewById(R.id.line_openVip).performClick();
        VipCenterActivity vip = Host.next();
        RecyclerView plans = vip.findViewById(R.id.list);
        // The plans arrive asynchronously. Clicking pay before all three are listed could order a
        // different plan.
        Host.waitFor("the plans", () -> plans.getAdapter().getItemCount() == 3);

        vip.findViewById(R.id.btn_pay).performClick();
        // With no plan tapped, the pay button orders plan "1".
        assertEquals("1", paidVia(unionid).priceId);
        // The cancelled code -2 yields the failure text. The VIP screen stays open for another
        // try.
        assertEquals("支付失败,请重新尝试", payResult(-2));
        assertFalse(vip.isFinishing());

        // WeChat says paid but the server has no paid order: the refreshed user is still no member.
        rename(vip);
        // The rename just above marks the stored user. The wait below can then tell when the
        // server's copy has replaced it.
        vip.findViewById(R.id.btn_pay).performClick();
        paidVia(unionid);
        assertEquals("恭喜您成为会员", payResult(0));
        // Only the server's user can bring back the original name prefix. Once it is back, isvip 0
        // shows that WeChat's success alone did not make a member.
        Host.waitFor("the user", () -> SharedPreferencesUtils.getUserBean(vip).getUser().getUsername().startsWith("用户"));
        assertEquals(0, SharedPreferencesUtils.getUserBean(vip).getUser().getIsvip());

        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 1000);
        // Position 1 is the second plan. Its itembox child is clicked rather than the row, and the
        // next order carries priceId "2".
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itembox).performClick();
        vip.findViewById(R.id.btn_pay).performClick();
        BackendServer.Order order = paidVia(unionid);
        assertEquals("2", order.priceId);
        // The order is marked paid on the server before the result arrives, so the refresh after
        // code 0 returns a member.
        order.paid = true;
        assertEquals("恭喜您成为会员", payResult(0));
        Host.waitFor("the member", () -> SharedPreferencesUtils.getUserBean(vip).getUser().getIsvip() == 1);
        // The dialog's done button closes the VIP screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wancheng).performClick();
        assertTrue(vip.isFinishing());
        ((SmartRefreshLayout) home.findViewById(R.id.swipe_refresh)).autoRefresh();
        // Home's own refresh must bring the membership into its profile label. The VIP screen's
        // reload alone does not update that label.
        Host.waitFor("the member's profile", () -> text(home, R.id.tv_idNum).startsWith("会员到期时间20"));
    }

    /**
     * The dialog appears only after the app's checks finish. The helper waits until the latest
     * dialog is showing and holds the wanted id, then returns that view.
     */
    private static View dialogButton(int id) {
        Host.waitFor("the VIP dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * The URL comes from the player's data source. The result is null while no source is set, as
     * before anything was bought.
     */
    private static String playing(VideoPlayActivity play) {
        JZDataSource source = ((Jzvd) play.findViewById(R.id.videoplayer)).jzDataSource;
        return source == null ? null : source.getCurrentUrl().toString();
    }

    @Test
    public void buyingAFilmOrAnEpisodeOrdersItAndPlaysWhatWasBought() throws Exception {
        HomeActivity home = Host.home("account-3", "1");
        Ui.installWeChat();
        String unionid = SharedPreferencesUtils.getUserBean(home).getUser().getUnionid();
        // Opening the player for film 2002 without having bought it brings up the buy dialog.
        VideoPlayActivity film = Host.start(new Intent(home, VideoPlayActivity.class).putExtra("video", "2002"));
        View buy = dialogButton(R.id.tv_wancheng2);
        buy.performClick();
        BackendServer.Order order = paidVia(unionid);
        // A whole film is ordertype 3 with its movie id; the episode below is ordertype 2 with a
        // kid. The values are concatenated so one assertion checks them together.
        assertEquals("3 2002", order.ordertype + " " + order.movieid);
        // Code -1 gives the failure text. Once its dialog is closed, no source has been set on the
        // player.
        assertEquals("پۇل تولەش مەغلۇپ بولدى قايتا سىناڭ", payResult(-1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wancheng).performClick();
        assertNull(playing(film));
        // The button kept from the first dialog is clicked again. A new order is made and marked
        // paid before the success result.
        buy.performClick();
        paidVia(unionid).paid = true;
        // trim() drops whitespace around the message text.
        assertEquals("كىنونى ئوڭۇشلۇق سېتىۋالدىڭىز!", payResult(0).trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wancheng).performClick();
        // After a paid film the source is the full file for movie 2002.
        assertTrue(playing(film).endsWith("/video/files/video/2002-full.mp4"));

        VideoPlayActivity series = Host.start(new Intent(home, VideoPlayActivity.class).putExtra("video", "2003"));
        dialogButton(R.id.tv_wancheng2);
        // The buy dialog shown when the series opens is dismissed, so an episode can be chosen
        // from the list.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView episodes = series.findViewById(R.id.recyclerView_detail);
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1000, 1000);
        // Position 1 is the second episode. It leads to kid 30032 and the file 2003-2.mp4 checked
        // below.
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialogButton(R.id.tv_wancheng2).performClick();
        order = paidVia(unionid);
        assertEquals("2 2003 30032", order.ordertype + " " + order.movieid + " " + order.kid);
        order.paid = true;
        // The result text is not checked here; only the dialog's done button matters before
        // playback.
        payResult(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wancheng).performClick();
        assertTrue(playing(series).endsWith("/video/files/video/2003-2.mp4"));
    }

    /** Taps the button of the latest popup that reads the given text. */
    private static void tap(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches every view that contains the label, ignoring case. Where more
        // than one matches, such as a message quoting the label, the last in tree order is
        // clicked.
        found.get(found.size() - 1).performClick();
        // idle runs the click's follow-up work before the caller asserts.
        Host.idle();
    }

    /**
     * Each call opens a new SettingActivity from the profile tab. A test that calls it twice works
     * with two screens.
     */
    private static SettingActivity settings(HomeActivity home) {
        home.findViewById(R.id.line_mine).performClick();
        home.findViewById(R.id.line_shezhi).performClick();
        return Host.next();
    }

    @Test
    public void onlyAnOkDeleteClearsAndSendsTheNextStartToConsentAndLogOutClearsAndGoesToLogin() throws Exception {
        HomeActivity home = Host.home("account-4", "0");
        LoginBean user = SharedPreferencesUtils.getUserBean(home);
        String stored = new Gson().toJson(user);
        // Both the folder and a file in it must be created for the assertion to pass. Later checks
        // look at the parent folder, which deletion and log out remove.
        File files = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Video");
        assertTrue(files.mkdirs() && new File(files, "a.mp4").createNewFile());
        SharedPreferences firstRun = home.getSharedPreferences("FirstRun", 0);

        // The openid is replaced so the server finds no such user. The delete then fails with the
        // server's message, and nothing is cleared or finished.
        SharedPreferencesUtils.setParam(home, "user_info", stored.replace(user.getWechat().getOpenid(), "nobody"));
        SettingActivity setting = settings(home);
        setting.findViewById(R.id.tv_zhuxiao).performClick();
        tap(home.getString(R.string.queding_han));
        Host.waitFor("the answer", () -> "user not found".equals(Host.lastToast()));
        assertTrue(files.exists());
        // The getBoolean default is true, so this passes only if "First" is stored as false.
        assertFalse(setting.isFinishing() || home.isFinishing() || firstRun.getBoolean("First", true));

        SharedPreferencesUtils.setParam(home, "user_info", stored);
        setting = settings(home);
        setting.findViewById(R.id.tv_zhuxiao).performClick();
        tap(home.getString(R.string.queding_han));
        // home is reassigned below, so the lambda needs this copy, which is effectively final.
        HomeActivity first = home;
        Host.waitFor("the deletion", first::isFinishing);
        // A successful delete sets "First" to true, so the next start shows consent again. It also
        // removes the whole YanSarFm folder and the stored user.
        assertTrue(firstRun.getBoolean("First", false));
        assertFalse(files.getParentFile().exists());
        assertNull(SharedPreferencesUtils.getUserBean(home));

        home = Host.home("account-4", "1"); // taps the consent dialog, which shows again
        // A different user id shows that the next start created a new account rather than
        // restoring the deleted one.
        assertNotEquals(user.getUser().getId(), SharedPreferencesUtils.getUserBean(home).getUser().getId());
        // The folder is created again so the log-out path's removal can be checked too.
        assertTrue(files.mkdirs());
        setting = settings(home);
        setting.findViewById(R.id.tv_tuichudenglu).performClick();
        tap(home.getString(R.string.queding));
        // Log out finishes home and settings, starts login, and clears the folder, the user and
        // the language setting. Unlike deletion, it leaves "First" false.
        assertTrue(home.isFinishing() && setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
        assertFalse(files.getParentFile().exists());
        assertNull(SharedPreferencesUtils.getUserBean(home));
        assertEquals("", SharedPreferencesUtils.getYuYan(home));
        assertFalse(firstRun.getBoolean("First", true));
    }

    /** Renames the stored user, so that a test sees when the server's user has rewritten it. */
    private static void rename(Activity screen) {
        // String.replace swaps every occurrence in the serialised JSON, so any field holding that
        // text changes, not only the name.
        SharedPreferencesUtils.setParam(screen, "user_info", new Gson().toJson(SharedPreferencesUtils.getUserBean(screen)).replace("用户", "x"));
    }

    private static long updateOffers() {
        // getShownDialogs also lists dismissed dialogs, so the count is the number of update
        // offers ever made in this test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_content) != null
                && "有新版本,立即下载体验".equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())).count();
    }

    @Test
    public void anUpdateIsOfferedOnceOnlyForANewerVersionAndItsDownloadRuns() throws Exception {
        HomeActivity home = Host.home("account-5", "0");
        SettingActivity setting = settings(home);
        setting.findViewById(R.id.rela_banbengengxin).performClick();
        // While the backend reports the same version, the manual check only shows a toast.
        assertEquals("已经是最新版本", Host.lastToast());

        // The backend version is raised so an update is offered. The finally block restores "2"
        // whatever fails, so the change does not outlast this test.
        Host.server().banben = "3";
        try {
            SmartRefreshLayout refresh = home.findViewById(R.id.swipe_refresh);
            refresh.autoRefresh();
            Host.waitFor("the update offer", () -> updateOffers() == 1);
            // The rename lets the wait below detect that the second refresh has finished. A count
            // still at 1 then shows that refreshing did not offer the update again.
            rename(home);
            Host.pass(3000);
            refresh.autoRefresh();
            Host.waitFor("the second refresh", () -> SharedPreferencesUtils.getUserBean(home).getUser().getUsername().startsWith("用户"));
            assertEquals(1, updateOffers());
            // Storage permissions are granted first, so the download may write the APK to external
            // storage.
            shadowOf(Host.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            File apk = new File(Environment.getExternalStorageDirectory(), "YanAsar.apk");
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_wancheng).performClick();
            // the main looper stands still, so the downloaded file waits there for the app's check
            for (long end = System.currentTimeMillis() + 15000; !Host.quiet() && System.currentTimeMillis() < end; ) Thread.sleep(20);
            // The file on disk holds exactly the bytes the backend served.
            assertArrayEquals(BackendServer.APK, Files.readAllBytes(apk.toPath()));
            // After the check named in the wait, the app deletes the file and shows the failure
            // toast.
            Host.waitFor("the signature check", () -> !apk.exists());
            assertEquals("下载失败", Host.lastToast());

            settings(home).findViewById(R.id.rela_banbengengxin).performClick();
            // The settings row offers the update again even though a refresh already offered it
            // once, so the count rises to 2.
            assertEquals(2, updateOffers());
        } finally {
            // Restores the version so the offers above stay local to this test.
            Host.server().banben = "2";
        }
    }
}
