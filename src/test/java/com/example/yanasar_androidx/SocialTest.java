/*
 * Covers collecting, commenting and WeChat sharing from the book detail, film player and music
 * player screens. openBook and openFilm walk from a home screen to a detail and wait until its
 * name is filled in; MineScreensTest reuses them to put items into history and collections. Server
 * state carries across the steps of a test, so later checks depend on earlier ones, e.g. the
 * collected icon read back on reopening. Sharing is judged by the request handed to the WeChat SDK
 * and by the toast that follows a response passed to WXEntryActivity.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.MusicPlayActivity;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.fragment.HomeFragment1;
import com.example.yanasar_androidx.ui.fragment.HomeFragment3;
import com.example.yanasar_androidx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends AppCase {

    /** From home, the books tab's recommendation at that position (1001, 1003, 1004, 1002). */
    static BookDetailActivity openBook(HomeActivity home, int position) {
        // line_yingshi selects the tab holding HomeFragment1, whose recommend_list rows open book
        // details.
        home.findViewById(R.id.line_yingshi).performClick();
        Host.idle();
        Ui.tap(Ui.fragment(home, HomeFragment1.class).getView().findViewById(R.id.recommend_list), position);
        BookDetailActivity book = Host.next();
        TextView name = book.findViewById(R.id.tv_name);
        // Waiting for a non-empty name makes sure the detail has loaded before callers tap
        // collect, share or comment.
        Host.waitFor("the book", () -> name.length() > 0);
        return book;
    }

    /** From home, the film tab's first recommendation (2001, a free film). */
    static VideoPlayActivity openFilm(HomeActivity home) {
        // line_home selects the tab holding HomeFragment3, whose list1 rows open the film player.
        home.findViewById(R.id.line_home).performClick();
        Host.idle();
        Ui.tap(Ui.fragment(home, HomeFragment3.class).getView().findViewById(R.id.list1), 0);
        VideoPlayActivity film = Host.next();
        TextView name = film.findViewById(R.id.tv_name);
        Host.waitFor("the film", () -> name.length() > 0);
        return film;
    }

    /** Types the text into the open InputDialog and confirms. */
    private static void comment(String text) {
        Dialog input = Ui.dialog();
        ((EditText) input.findViewById(R.id.tv_input_message)).setText(text);
        input.findViewById(R.id.tv_ui_confirm).performClick();
    }

    @Test
    public void collectingFollowsTheServersToggleAndIsReadBackOnOpening() {
        HomeActivity home = Host.home("social-1", "0");
        BookDetailActivity book = openBook(home, 0);
        ImageView icon = book.findViewById(R.id.iv_shoucang);
        // A fresh book starts uncollected (ic_shoucang2), and the tap should flip it to
        // ic_yishoucang once it is answered.
        Host.waitFor("the uncollected icon", () -> Ui.shows(icon, R.drawable.ic_shoucang2));
        icon.performClick();
        Host.waitFor("the collected icon", () -> Ui.shows(icon, R.drawable.ic_yishoucang));

        // Reopening with the same intent makes a new screen read the collected state back; tapping
        // it again should toggle it off.
        BookDetailActivity again = Host.start(book.getIntent());
        ImageView icon2 = again.findViewById(R.id.iv_shoucang);
        Host.waitFor("the collected state read back", () -> Ui.shows(icon2, R.drawable.ic_yishoucang));
        icon2.performClick();
        Host.waitFor("the toggle back", () -> Ui.shows(icon2, R.drawable.ic_shoucang2));

        // collect and share tapped before the detail has arrived send nothing and keep the screen
        synchronized (Host.server()) {
            BookDetailActivity early = Host.start(book.getIntent());
            early.findViewById(R.id.iv_shoucang).performClick();
            early.findViewById(R.id.iv_fenxiang).performClick();
            Ui.dialog().findViewById(R.id.line_haoyou).performClick();
            assertFalse(early.isFinishing());
        }

        VideoPlayActivity film = openFilm(home);
        ImageView filmIcon = film.findViewById(R.id.iv_shoucang);
        Host.waitFor("the film's state", () -> Ui.shows(filmIcon, R.drawable.ic_shoucang2));
        filmIcon.performClick();
        Host.waitFor("the film collected", () -> Ui.shows(filmIcon, R.drawable.ic_yishoucang));
        ImageView filmIcon2 = Host.start(film.getIntent()).findViewById(R.id.iv_shoucang);
        Host.waitFor("the film's state read back", () -> Ui.shows(filmIcon2, R.drawable.ic_yishoucang));
        // Storage permissions are granted before the early taps, which include download
        // (iv_xiazai), so that tap is not held up by a permission request.
        shadowOf(Host.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        synchronized (Host.server()) {
            VideoPlayActivity early = Host.start(film.getIntent());
            // Collect, download and share are each tapped on the film before its detail arrives,
            // and the player must still be open afterwards.
            for (int id : new int[] {R.id.iv_shoucang, R.id.iv_xiazai, R.id.iv_fenxiang}) {
                early.findViewById(id).performClick();
            }
            Ui.dialog().findViewById(R.id.line_haoyou).performClick();
            assertFalse(early.isFinishing());
        }
    }

    @Test
    public void commentsListTheHintPostThroughTheInputDialogAndReloadTheCount() throws Exception {
        HomeActivity home = Host.home("social-2", "0");
        // Position 1 is book 1003, whose comments start empty, so the list dialog is expected to
        // show the tv_tishi hint.
        BookDetailActivity book = openBook(home, 1);
        TextView count = book.findViewById(R.id.tv_pinglunSize);
        book.findViewById(R.id.iv_pinglun).performClick();
        assertEquals(View.VISIBLE, Ui.dialog().findViewById(R.id.tv_tishi).getVisibility());

        book.findViewById(R.id.line_pinglun).performClick();
        // An empty comment is refused with a toast; the non-empty one that follows should make the
        // count appear as 1, showing only one was posted.
        comment("");
        assertEquals("请输入评论内容", Host.lastToast());
        book.findViewById(R.id.line_pinglun).performClick();
        comment("写得真好");
        Host.waitFor("the count", () -> count.isShown() && "1".equals(count.getText().toString()));
        // The server itself is asked for movie 1003's comments and must hold exactly one, the one
        // just posted.
        assertEquals(1, Ui.post("api/Appapi/commentsdata", "movie_id", "1003").getAsJsonObject("data").getAsJsonArray("data").size());
        book.findViewById(R.id.iv_pinglun).performClick();
        Dialog list = Ui.dialog();
        // With a comment present the hint is hidden, and the row's text is found only after the
        // list is laid out, since RecyclerView binds rows in layout.
        assertEquals(View.GONE, list.findViewById(R.id.tv_tishi).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(Host.texts(rows).contains("写得真好"));

        VideoPlayActivity film = openFilm(home);
        TextView filmCount = film.findViewById(R.id.tv_pinglunSize);
        // Film comments start from btn_pinglun rather than line_pinglun.
        film.findViewById(R.id.btn_pinglun).performClick();
        comment("好看");
        Host.waitFor("the film's count", () -> filmCount.isShown() && "1".equals(filmCount.getText().toString()));
        TextView name = film.findViewById(R.id.tv_name);
        String first = name.getText().toString();
        // Row 2 of list2 switches the player to another film in place; the name must change and
        // the count hide, showing the count was reset for the new film.
        Ui.tap(film.findViewById(R.id.list2), 2);
        Host.waitFor("the recommended film", () -> !first.equals(name.getText().toString()) && !filmCount.isShown());
        film.findViewById(R.id.btn_pinglun).performClick();
        comment("家的味道");
        Host.waitFor("its own count", () -> filmCount.isShown() && "1".equals(filmCount.getText().toString()));
        // Film comments are read from the video/ endpoint; 2004 is the film row 2 switched to, and
        // it must hold only its own one comment.
        assertEquals(1, Ui.post("video/Appapi/commentsdata", "movie_id", "2004").getAsJsonObject("data").getAsJsonArray("data").size());
    }

    @Test
    public void sharingSendsTheMessageThroughTheSdkAndWeChatsAnswerGivesItsToast() throws Exception {
        HomeActivity home = Host.home("social-3", "0");
        Ui.installWeChat();
        home.findViewById(R.id.line_mine).performClick();
        Host.idle();
        home.findViewById(R.id.line_fenxiang).performClick();
        // line_haoyou shares to a chat (WXSceneSession) and line_pengyouquan to the timeline
        // (WXSceneTimeline).
        Ui.dialog().findViewById(R.id.line_haoyou).performClick();
        SendMessageToWX.Req req = Ui.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://share.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        // A new Resp has errCode 0, which is ERR_OK, so the first answer counts as success; the
        // same Resp is reused afterwards with its errCode changed for each case.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        Host.wechat(WXEntryActivity.class, resp);
        assertEquals(home.getString(R.string.weixinfenxiangchenggong), Host.lastToast());

        BookDetailActivity book = openBook(home, 0);
        book.findViewById(R.id.iv_fenxiang).performClick();
        Ui.dialog().findViewById(R.id.line_pengyouquan).performClick();
        req = Ui.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("share.example/index/index/play/vid/1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Host.wechat(WXEntryActivity.class, resp);
        assertEquals("微信分享取消", Host.lastToast());

        VideoPlayActivity film = openFilm(home);
        film.findViewById(R.id.iv_fenxiang).performClick();
        Ui.dialog().findViewById(R.id.line_haoyou).performClick();
        req = Ui.sentToWeChat();
        assertEquals("play.web.example/index/index/play/vid/2001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Host.wechat(WXEntryActivity.class, resp);
        assertEquals(film.getString(R.string.weixinfenxiangbeijujue), Host.lastToast());

        // The first row of book 1003 opens MusicPlayActivity, where both share targets are tried.
        BookDetailActivity audio = openBook(home, 1);
        Ui.tap(audio.findViewById(R.id.recyclerView), 0);
        Activity player = Host.next();
        assertTrue(player instanceof MusicPlayActivity);
        player.findViewById(R.id.line_fenxiang).performClick();
        Ui.dialog().findViewById(R.id.line_pengyouquan).performClick();
        req = Ui.sentToWeChat();
        assertEquals("http://app.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Ui.dialog().findViewById(R.id.line_haoyou).performClick();
        // The friend choice here shares as a mini program; a pending started activity marks that
        // the request went out, after which it is read and must target a chat.
        Host.waitFor("the mini program share", () -> org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity() != null);
        req = Ui.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Host.wechat(WXEntryActivity.class, resp);
        assertEquals(player.getString(R.string.weixinfenxiangchenggong), Host.lastToast());
    }
}
