/*
 * Tests the video section under Robolectric, from the video home's grid, row, tabs and banner
 * through the poster and category lists, search and its history, the short-clip feed, the trial
 * and VIP gates on the play screen, and downloads. Tests reach the video home with Host.home(...)
 * and videoHome, then follow navigation with Host.next() or the opened() summary of the last
 * intent. Film data comes from the local test server, and one test makes requests fail by pointing
 * ReleaseServer.baseUrl2 at another port. In @Before, media players are made instant and each new
 * player is recorded in players, so clip() can find the feed's player.
 */
package com.example.yanasar_androidx;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.video.MyJzvdStd;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.SearchVideoActivity;
import com.example.yanasar_androidx.ui.activity.VideoListPlayActivity2;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.VideoTabDetailActivity;
import com.example.yanasar_androidx.ui.activity.VideoTypeListActivity;
import com.example.yanasar_androidx.ui.activity.XiaZaiActivity;
import com.example.yanasar_androidx.ui.fragment.HomeFragment3;
import com.example.yanasar_androidx.ui.fragment.HomeFragment4;
import com.example.yanasar_androidx.ui.fragment.XiaZaiVideoGridFragment;
import com.example.yanasar_androidx.widget.CategoryView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppCase {

    /**
     * JUnit builds a new test instance for each test, so this list only ever holds the players
     * created during the current test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // Every clip is three seconds long and ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Every MediaPlayer the app creates is recorded here, because clip() has no other way to
        // reach the feed's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The player given the first clip of the feed, or null. */
    private MediaPlayer clip() {
        // The feed's first clip is identified by its URL on the test server's port, and the first
        // player whose data source matches is returned.
        DataSource first = DataSource.toDataSource("http://127.0.0.1:" + Host.server().port() + "/video/files/clips/1.mp4");
        for (MediaPlayer p : players) if (first.equals(shadowOf(p).getDataSource())) return p;
        return null;
    }

    /** The video home's view once its data is shown. */
    static View videoHome(HomeActivity home) {
        View v = Ui.fragment(home, HomeFragment3.class).getView();
        RecyclerView grid = v.findViewById(R.id.list2);
        // The data counts as shown once the grid holds exactly 2 items and the tab bar holds 2
        // tabs, which are the sizes the server's video home data yields.
        Host.waitFor("the video home", () -> grid.getAdapter().getItemCount() == 2 && ((TabLayout) v.findViewById(R.id.tabs)).getTabCount() == 2);
        return v;
    }

    /** The movie ids a video list holds. */
    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // The adapter is taken to be a MyAdapter of VideoBean, and null data gives an empty list,
        // which later tests treat as an empty category.
        List<?> data = ((MyAdapter<?>) list.getAdapter()).getData();
        if (data != null) for (Object o : data) ids.add(((VideoBean) o).getMovie_id());
        return ids;
    }

    /** The first view under root showing the text. */
    static View withText(View root, CharSequence text) {
        // The text must match exactly and the walk is depth-first; unlike Ui's lookup, hidden
        // views are not skipped.
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = withText(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The showing pay/VIP gate dialog, or null. */
    static Dialog gate() {
        // A dialog counts as the gate only while it is showing and holds a tv_wancheng view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_wancheng) != null) return d;
        return null;
    }

    /** Opens the film from the video home's grid and waits for its detail. */
    static VideoPlayActivity play(View videoHome, int position, String title) {
        tap(videoHome.findViewById(R.id.list2), position, false);
        VideoPlayActivity play = Host.next();
        return loaded(play, title);
    }

    static VideoPlayActivity loaded(VideoPlayActivity play, String title) {
        TextView name = play.findViewById(R.id.tv_name);
        // The title is matched as a prefix.
        Host.waitFor(title, () -> name.getText().toString().startsWith(title));
        return play;
    }

    static String url(VideoPlayActivity play) {
        Object url = ((MyJzvdStd) play.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl();
        // Only the last path segment is kept, so a URL ending in "/2004-1.mp4" gives "2004-1.mp4".
        return url.toString().substring(url.toString().lastIndexOf('/') + 1);
    }

    /** Lays a list out and taps the item at the position (long press if long). */
    static void tap(RecyclerView list, int position, boolean longPress) {
        // The list is laid out 4000 px tall so that items further down also get view holders,
        // since findViewHolderForAdapterPosition returns null for items that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) item.performLongClick(); else item.performClick();
    }

    /** The screen and movie the app asked for last. */
    static String opened() {
        Intent intent = Host.nextIntent();
        String name = intent.getComponent().getShortClassName();
        String video = intent.getStringExtra("video");
        // For example, a VideoPlayActivity intent with video "2002" gives
        // "VideoPlayActivity:2002", one with id "p1" and a title gives
        // "VideoTabDetailActivity:p1:电影", and one with neither extra gives "...:null:null".
        return name.substring(name.lastIndexOf('.') + 1) + (video != null ? ":" + video : ":" + intent.getStringExtra("id") + ":" + intent.getStringExtra("title"));
    }

    @Test
    public void videoHomeShowsTheSectionsAndEachTileOpensItsFilm() {
        HomeActivity home = Host.home("video-1", "0");
        View v = videoHome(home);
        RecyclerView grid = v.findViewById(R.id.list2), row = v.findViewById(R.id.list1);
        TabLayout tabs = v.findViewById(R.id.tabs);
        Host.pass(200);
        tap(grid, 1, false);
        assertEquals("VideoPlayActivity:2002", opened());
        tap(row, 2, false);
        assertEquals("VideoPlayActivity:2003", opened());
        // After this tap the grid holds other films, so position 0 now opens 2003, where position
        // 1 had opened 2002 before.
        v.findViewById(R.id.tab_list_more).performClick();
        tap(grid, 0, false);
        assertEquals("VideoPlayActivity:2003", opened());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(Host.texts(tabs.getTabAt(i).getCustomView()).get(0));
        assertEquals(List.of("热门剧集", "最新电影"), titles);
        assertEquals(1, tabs.getSelectedTabPosition());
        // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, so "f1" is the
        // second tab's page.
        RecyclerView page = Ui.fragment(home, HomeFragment3.class).getChildFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recyclerView);
        assertEquals(List.of("2001", "2002"), ids(page));
        tap(page, 1, false);
        assertEquals("VideoPlayActivity:2002", opened());
        ((ViewGroup) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("VideoPlayActivity:2001", opened());
        assertEquals(List.of("电影", "电视剧", "分类"), List.of(Host.texts(v.findViewById(R.id.line_tab1)).get(0),
                Host.texts(v.findViewById(R.id.line_tab2)).get(0), Host.texts(v.findViewById(R.id.line_tab3)).get(0)));
        v.findViewById(R.id.line_tab1).performClick();
        assertEquals("VideoTabDetailActivity:p1:电影", opened());
        v.findViewById(R.id.line_tab3).performClick();
        assertEquals("VideoTypeListActivity:p3:分类", opened());
        v.findViewById(R.id.search_box).performClick();
        assertEquals("SearchVideoActivity:null:null", opened());
        v.findViewById(R.id.btn_duanshipin).performClick();
        assertEquals("VideoListPlayActivity2:null:null", opened());
        // Leaving the app: Android parcels the home's saved state, the series page's films with it.
        tabs.getTabAt(0).select();
        Host.idle();
        Bundle state = new Bundle();
        // Saving the state and then writing it into a Parcel throws if any saved value cannot be
        // parcelled, so the test passes only if that state parcels cleanly.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);
        Parcel.obtain().writeBundle(state);
    }

    @Test
    public void posterListsOpenTheirFilmsAndAnEmptyCategoryShowsTheEmptyState() {
        View v = videoHome(Host.home("video-1", "0"));
        v.findViewById(R.id.line_tab1).performClick();
        VideoTabDetailActivity tab = Host.next();
        RecyclerView grid = tab.findViewById(R.id.list2);
        Host.waitFor("the poster list", () -> ids(grid).equals(List.of("2001", "2002")));
        tap(grid, 1, false);
        assertEquals("VideoPlayActivity:2002", opened());

        v.findViewById(R.id.line_tab3).performClick();
        VideoTypeListActivity type = Host.next();
        RecyclerView list = type.findViewById(R.id.list2);
        CategoryView bar = type.findViewById(R.id.category);
        View hint = type.findViewById(R.id.hl_browser_hint);
        String empty = type.getString(R.string.hint_layout_no_data);
        // The categories come reversed, and the last one is loaded first.
        Host.waitFor("the first category", () -> ids(list).equals(List.of("2001")));
        assertEquals(List.of("纪录片", "家庭", "历史剧", "音乐", "剧情"), Host.texts(bar));
        // a pull before any category tap reloads the category shown
        ((SmartRefreshLayout) type.findViewById(R.id.swipe_refresh)).autoRefresh();
        Host.pass(1000);
        Host.waitFor("the reload", () -> true);
        assertEquals(List.of("2001"), ids(list));
        tap(list, 0, false);
        assertEquals("VideoPlayActivity:2001", opened());
        // Category buttons are found by the view ids 104 and 105, which this test pairs with the
        // family category (film 2004) and with an empty category.
        bar.findViewById(104).performClick();
        Host.waitFor("the family category", () -> ids(list).equals(List.of("2004")));
        assertFalse(Host.texts(hint).contains(empty));
        tap(list, 0, false);
        assertEquals("VideoPlayActivity:2004", opened());
        bar.findViewById(105).performClick();
        Host.waitFor("the empty state", () -> ids(list).isEmpty() && Host.texts(hint).contains(empty));

        // a failed request shows the error, and a tap on it asks again
        String error = type.getString(R.string.hint_layout_error_request), server = ReleaseServer.baseUrl2;
        VideoTypeListActivity offline;
        try {
            // Nothing is expected to listen on port 1, so every list request fails; the finally
            // block puts the real URL back before the retries below.
            ReleaseServer.baseUrl2 = "http://127.0.0.1:1/video/";
            bar.findViewById(104).performClick();
            Host.waitFor("the grid's error", () -> Host.texts(hint).contains(error));
            // A second screen with the same intent, started while offline, shows that a failed
            // first load also shows the error.
            offline = Host.start(type.getIntent());
            Host.waitFor("the list's error", () -> Host.texts(offline.findViewById(R.id.hl_browser_hint)).contains(error));
        } finally {
            ReleaseServer.baseUrl2 = server;
        }
        View offlineHint = offline.findViewById(R.id.hl_browser_hint);
        ((View) hint.findViewById(R.id.tv_hint_text).getParent()).performClick();
        Host.waitFor("the family category again", () -> ids(list).equals(List.of("2004")));
        ((View) offlineHint.findViewById(R.id.tv_hint_text).getParent()).performClick();
        Host.waitFor("the categories again", () -> ids(offline.findViewById(R.id.list2)).equals(List.of("2001")));

        // a list without categories shows the empty state
        VideoTypeListActivity plain = Host.start(new Intent(type, VideoTypeListActivity.class).putExtra("id", "104"));
        Host.waitFor("no categories", () -> Host.texts(plain.findViewById(R.id.hl_browser_hint)).contains(empty));
    }

    @Test
    public void videoSearchFindsFilmsKeepsItsHistoryAndIgnoresABlankKey() {
        View v = videoHome(Host.home("video-1", "1"));
        v.findViewById(R.id.search_box).performClick();
        SearchVideoActivity search = Host.next();
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        EditText key = search.findViewById(R.id.et_search);
        assertEquals(search.getString(R.string.sou), ((TextView) search.findViewById(R.id.btn_search)).getText().toString());
        assertEquals(search.getString(R.string.sousuolishi), ((TextView) search.findViewById(R.id.tv_sousuolishi)).getText().toString());
        // The screen runs its own search on open, and the test waits for that result so it cannot
        // overwrite a later one.
        Host.waitFor("the opening search", () -> ((MyAdapter<?>) grid.getAdapter()).getData() != null);
        key.setText("   ");
        search.findViewById(R.id.btn_search).performClick();
        // A key of only spaces stores no history, so the history stays null.
        assertNull(SharedPreferencesUtils.getBiaoQianVideo(search));
        for (String word : new String[] {"沙漠", "导演", "沙漠"}) {
            // Keys are padded with spaces, so a match shows that they are trimmed: "沙漠" finds
            // 2002, and "导演" finds 2001 and 2002.
            key.setText(" " + word + " ");
            search.findViewById(R.id.btn_search).performClick();
            Host.waitFor(word, () -> ids(grid).equals(word.equals("导演") ? List.of("2001", "2002") : List.of("2002")));
        }
        // The repeated "沙漠" is not stored twice, and the history keeps the order in which terms
        // were first searched.
        assertEquals(List.of("沙漠", "导演"), SharedPreferencesUtils.getBiaoQianVideo(search).getList());

        search.finish();
        v.findViewById(R.id.search_box).performClick();
        search = Host.next();
        RecyclerView again = search.findViewById(R.id.recyclerView);
        View tags = search.findViewById(R.id.taglayout);
        assertEquals(List.of("沙漠", "导演"), Host.texts(tags));
        Host.waitFor("the opening search", () -> ((MyAdapter<?>) again.getAdapter()).getData() != null);
        withText(tags, "沙漠").performClick();
        Host.waitFor("the history search", () -> ids(again).equals(List.of("2002")));
        tap(again, 0, false);
        assertEquals("VideoPlayActivity:2002", opened());
    }

    @Test
    public void clipFeedLoopsTheClipPausesOnATapAndOpensItsFilm() {
        View v = videoHome(Host.home("video-1", "0"));
        v.findViewById(R.id.btn_duanshipin).performClick();
        VideoListPlayActivity2 feed = Host.next();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        Host.waitFor("the first clip", () -> {
            // Each poll moves the clock 20 ms, because the player only starts when time passes.
            Host.pass(20);
            return clip() != null && clip().isPlaying();
        });
        assertEquals(3, pages.getAdapter().getItemCount());
        View page = pages.findViewHolderForAdapterPosition(0).itemView, play = page.findViewById(R.id.iv_play);
        // 3500 ms is longer than the 3000 ms clip, so a clip that is still playing has looped.
        Host.pass(3500);
        assertTrue("the clip loops", clip().isPlaying());
        // A tap on the page toggles pause, and the play icon is shown only while the clip is
        // paused.
        page.performClick();
        assertFalse(clip().isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        page.performClick();
        assertTrue(clip().isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        page.findViewById(R.id.tv_guankan).performClick();
        assertEquals("VideoPlayActivity:2001", opened());
        // Opening the film also finishes the feed.
        assertTrue(feed.isFinishing());
    }

    @Test
    public void aFreeFilmPlaysItsTrialRecommendationsReloadInPlaceAndPaidEpisodesStayGated() throws IOException {
        VideoPlayActivity play = play(videoHome(Host.home("video-1", "0")), 0, "天山脚下");
        MyJzvdStd player = play.findViewById(R.id.videoplayer);
        RecyclerView recommend = play.findViewById(R.id.list2), episodes = play.findViewById(R.id.recyclerView_detail);
        // A non-member gets the trial file "2001.mp4", while a member gets "2001-full.mp4".
        assertEquals("2001.mp4", url(play));
        assertEquals(List.of("2002", "2003", "2004", "2005"), ids(recommend));
        // Calling the completion callback directly stands in for the trial clip reaching its end.
        player.onAutoCompletion();
        assertTrue(Host.texts(player).contains("试看结束，开通会员观看完整版"));
        withText(player, "开通会员").performClick();
        assertEquals("VipCenterActivity:null:null", opened());

        // A VIP film for a non-member: the gate, and nothing new plays.
        tap(recommend, 0, false);
        Host.waitFor("the gate", () -> gate() != null);
        // The gate leaves the film that is playing unchanged.
        assertEquals("2001.mp4", url(play));
        gate().findViewById(R.id.tv_wancheng).performClick();
        assertEquals("VipCenterActivity:null:null", opened());
        assertNull(gate());

        String unionid = SharedPreferencesUtils.getUserBean(play).getUser().getUnionid();
        // A comment is added straight to the server and the count read back, so the screen's
        // counter has a known target.
        Host.post("/video/appapi/commentsDataInsert", "movie_id=2004&content=ok&unionid=" + unionid);
        int comments = Host.post("/video/appapi/commentsdata", "movie_id=2004").getAsJsonObject("data").getAsJsonArray("data").size();
        // The recommendations are 2002, 2003, 2004 and 2005, so position 2 is film 2004, which
        // loads on this same screen.
        tap(recommend, 2, false);
        loaded(play, "家乡的味道 第一集");
        assertEquals("2004-1.mp4", url(play));
        Host.waitFor("the comment count", () -> ((TextView) play.findViewById(R.id.tv_pinglunSize)).getText().toString().equals("" + comments));
        assertEquals(2, episodes.getAdapter().getItemCount());
        tap(episodes, 1, false);
        assertNotNull(gate());
        // The tapped episode index, "1", is stored even though the gate blocks that episode, and
        // the URL stays on episode one.
        assertEquals("1", play.getSharedPreferences("moviepostion", 0).getString("posion", null));
        assertEquals("2004-1.mp4", url(play));
        gate().dismiss();
        tap(episodes, 0, false);
        assertNull(gate());

        List<String> seen = new ArrayList<>();
        for (VideoBean b : SharedPreferencesUtils.getVideoLiShiList(play).getList()) seen.add(b.getMovie_id());
        // Only films that actually played are in the history, so the gated 2002 is missing.
        assertEquals(List.of("2001", "2004"), seen);
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    @Test
    public void aMemberWatchesTheFullFilmsAndEpisodesWithoutAGate() throws IOException {
        // The VIP user logs in, creates an order, and has every order for that unionid marked paid
        // directly on the server, so no real payment is needed.
        String unionid = Host.post("/api/appapi/wechatLogin", "code=video-vip").getAsJsonObject("data").getAsJsonObject("wechat").get("unionid").getAsString();
        Host.post("/api/apppay/pay", "unionid=" + unionid + "&priceId=1");
        Host.server().orders().values().forEach(o -> o.paid |= o.unionid.equals(unionid));
        VideoPlayActivity play = play(videoHome(Host.home("video-vip", "0")), 0, "天山脚下");
        assertEquals("2001-full.mp4", url(play));
        MyJzvdStd player = play.findViewById(R.id.videoplayer);
        player.onAutoCompletion();
        // A member's completion shows no trial-end prompt.
        assertFalse(Host.texts(player).contains("试看结束，开通会员观看完整版"));
        RecyclerView recommend = play.findViewById(R.id.list2);
        tap(recommend, 0, false);
        loaded(play, "沙漠之歌");
        assertNull(gate());
        assertEquals("2002-full.mp4", url(play));
        tap(recommend, 1, false);
        loaded(play, "丝路往事 第一集");
        assertEquals("2003-1.mp4", url(play));
        // Episode position 2 of film 2003 plays "2003-3.mp4" with no gate.
        tap(play.findViewById(R.id.recyclerView_detail), 2, false);
        assertNull(gate());
        assertEquals("2003-3.mp4", url(play));
        // the chosen episode plays on when the screen comes back
        String title = ((TextView) play.findViewById(R.id.tv_name)).getText().toString();
        // After the screen resumes, the same episode and title are still shown.
        Host.resume(play);
        assertEquals("2003-3.mp4", url(play));
        assertEquals(title, ((TextView) play.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void downloadAsksPermissionStaysInsideTheFolderAndTheDownloadsTabPlaysAndDeletes() throws IOException {
        HomeActivity home = Host.home("video-1", "0");
        VideoPlayActivity play = play(videoHome(home), 0, "天山脚下");
        play.findViewById(R.id.iv_xiazai).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(play).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        // -1 is PackageManager.PERMISSION_DENIED, given here for both requested permissions.
        play.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals(play.getString(R.string.common_permission_fail), Host.lastToast());

        shadowOf(Host.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The expected download target is a file in YanSarFm/Video on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Video"), file = new File(folder, "تەڭرىتاغ ئېتىكىدە.mp4");
        play.findViewById(R.id.iv_xiazai).performClick();
        Host.waitFor("the download", () -> play.getString(R.string.xiazaiwancheng).equals(Host.lastToast()));
        assertTrue(file.length() > 0);

        // A name that climbs out of the folder is refused before anything is fetched.
        tap(play.findViewById(R.id.list2), 3, false);
        loaded(play, "../试映");
        play.findViewById(R.id.iv_xiazai).performClick();
        assertEquals(play.getString(R.string.xiazaishibai), Host.lastToast());
        Host.pass(500);
        // Half a second later nothing has been written above the folder, and the folder still
        // holds only the first download.
        assertFalse(new File(folder.getParentFile(), "سىناق.mp4").exists());
        assertEquals(1, folder.list().length);

        home.findViewById(R.id.line_mine).performClick();
        // Idling lets the mine tab's fragment attach before its view is used.
        Host.idle();
        Ui.fragment(home, HomeFragment4.class).getView().findViewById(R.id.line_xiazai).performClick();
        XiaZaiActivity downloads = Host.next();
        View tab = Ui.fragment(downloads, XiaZaiVideoGridFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recommend_list);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0, false);
        // A tap plays the local file through the current Jzvd player.
        assertEquals(file.getAbsolutePath(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());
        Jzvd.backPress();
        // A long press by touch asks to delete, and its release plays nothing.
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        // A real press is sent, held 100 ms past the long-press timeout and then released, so the
        // release path is exercised, which performLongClick would skip.
        cell.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.pass(ViewConfiguration.getLongPressTimeout() + 100);
        cell.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Host.idle();
        assertNull(Jzvd.CURRENT_JZVD);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming deletes the file, and the empty list then shows the hint icon.
        withText(confirm.getWindow().getDecorView(), downloads.getString(R.string.queding)).performClick();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_hint_icon).getVisibility());

        // a file without the lower-case extension, found by a pull to refresh, can be long-pressed too
        File other = new File(folder, "沙漠.MP4");
        // An empty file with an upper-case ".MP4" extension is created; after the refresh the list
        // is not empty, so the file is listed.
        assertTrue(other.createNewFile());
        ((SmartRefreshLayout) tab.findViewById(R.id.swipe_refresh)).autoRefresh();
        Host.pass(2000);
        assertFalse(tab.findViewById(R.id.iv_hint_icon).isShown());
        tap(list, 0, true);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "沙漠.MP4"));
    }
}
