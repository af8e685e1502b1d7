/*
 * Drives the audio side of the app through its screens and checks the StarrySky player behind
 * them. Tests start from home(); detail() and listen() chain home, the books tab, a book's detail
 * page and the player screen. download() answers the storage request by hand, because under
 * Robolectric a permission request is only recorded. State shared across steps is the player's
 * queue and position, the downloaded-book list kept in SharedPreferences, and files under external
 * storage. setUp makes every source a 60 s track and animations instant before each test.
 */
package com.example.yanasar_androidx;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.MusicPlayActivity;
import com.example.yanasar_androidx.ui.activity.MusicPlayListActivity;
import com.example.yanasar_androidx.ui.activity.VipCenterActivity;
import com.example.yanasar_androidx.ui.activity.XiaZaiActivity;
import com.example.yanasar_androidx.ui.fragment.HomeFragment1;
import com.example.yanasar_androidx.ui.fragment.HomeFragment4;
import com.example.yanasar_androidx.ui.fragment.XiaZaiMusicBookFragment;
import com.google.android.material.tabs.TabLayout;
import com.lzx.starrysky.PlayerControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends AppCase {

    /**
     * The order must match the app's request, since assertArrayEquals compares element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Both settings are static, process-wide state, so they are applied before every test.
     */
    @Before
    public void setUp() {
        // every URL and file plays as a 60 s track, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // animations end at once, so the turning record does not run the clock on while idling
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    /**
     * Home, with any screen asked for on the way and not opened dropped.
     */
    private static HomeActivity home() {
        HomeActivity h = Host.home("audio-1", "0");
        while (Host.nextIntent() != null) ;
        // Draining leaves the intent queue empty, so each later opened() sees only what that test
        // caused.
        return h;
    }

    /**
     * Tests read queue, position and playing state from this control rather than from views, so
     * screen code and player state are checked apart.
     */
    private static PlayerControl player() {
        return StarrySky.with();
    }

    /**
     * Throws NullPointerException when nothing is playing, since getNowPlayingSongInfo then has no
     * song to name.
     */
    private static String now() {
        return player().getNowPlayingSongInfo().getSongName();
    }

    private static String str(int id) {
        return Host.app().getString(id);
    }

    /** The screen (or action) the app asked for next. */
    private static String opened() {
        // Explicit intents give the target class name, and an implicit one, such as the settings
        // action, gives its action string. The result is null when the queue is empty.
        Intent i = Host.nextIntent();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle lets work posted by the click finish before the caller asserts.
        Host.idle();
    }

    /** A mini bar's ring shows the share played of the 60 s track, ticking once a second. */
    private static void assertRingFollows(View box) {
        // Six seconds at one tick per second moves the ring several steps. For example, at 6000 ms
        // the expected value is 6000 * 100 / 60000 = 10, and the tolerance of 2 covers a tick not
        // yet reached.
        Host.pass(6000);
        // The value is read through reflection by field name, so renaming that field in the ring
        // view breaks this helper.
        int ring = ReflectionHelpers.getField(box.findViewById(R.id.progress), "progress");
        assertTrue(ring > 0);
        assertEquals(player().getPlayingPosition() * 100 / 60000, ring, 2);
    }

    /** Home → books tab → the recommended book's detail page, its episodes loaded. */
    private static BookDetailActivity detail(HomeActivity h, String movieId) {
        click(h, R.id.line_yingshi);
        RecyclerView recommend = Ui.fragment(h, HomeFragment1.class).getView().findViewById(R.id.recommend_list);
        // The recommend list is expected in the order 1001, 1003, 1004, 1002, so "1004" gives
        // index 2. An id missing from the list gives -1.
        Ui.item(recommend, List.of("1001", "1003", "1004", "1002").indexOf(movieId)).performClick();
        BookDetailActivity d = Host.next();
        Ui.item(d.findViewById(R.id.recyclerView), 0);
        return d;
    }

    private static MusicPlayActivity listen(BookDetailActivity d, int episode) {
        Ui.item(d.findViewById(R.id.recyclerView), episode).performClick();
        // idle after opening lets the player screen queue and start the track before tests read
        // the player.
        MusicPlayActivity p = Host.next();
        Host.idle();
        return p;
    }

    @Test
    public void anEpisodeTapQueuesTheWholeFreeBookAndPlaysFromIt() {
        MusicPlayActivity p = listen(detail(home(), "1003"), 1);
        // Tapping episode index 1 queues all three episodes and starts the second, name "2-集" with
        // file 1003-2.wav.
        assertEquals(3, player().getPlayList().size());
        assertEquals("丝绸之路 2-集", now());
        assertTrue(player().getNowPlayingSongUrl().endsWith("/files/audio/1003-2.wav"));
        assertTrue(player().isPlaying());
        assertEquals("丝绸之路 2-集", ((TextView) p.findViewById(R.id.music_name)).getText().toString());
    }

    @Test
    public void aNonMemberGetsTheFirstEpisodeOfAVipBookAloneAndThePromptPastIt() {
        BookDetailActivity d = detail(home(), "1004");
        // Index 2 of book 1004 is past the first episode. The tap opens nothing and shows the VIP
        // prompt instead.
        Ui.item(d.findViewById(R.id.recyclerView), 2).performClick();
        assertNull(opened());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_wancheng).performClick();
        // The prompt's button leads to the VIP center, and the queue stays empty.
        assertEquals(VipCenterActivity.class.getName(), opened());
        assertTrue(player().getPlayList().isEmpty());

        listen(d, 0);
        // Only the first episode is queued for a non-member, so the queue holds one song.
        assertEquals(1, player().getPlayList().size());
        assertEquals("喀什之夜 1-集", now());
        assertTrue(player().isPlaying());
    }

    @Test
    public void thePlayerControlsTheQueueAndTheHomeBarFollowsIt() {
        HomeActivity h = home();
        MusicPlayActivity p = listen(detail(h, "1003"), 0);
        // iv_pause toggles play and pause, and its icon shows the action the next tap will take.
        click(p, R.id.iv_pause);
        assertFalse(player().isPlaying());
        assertTrue(Ui.shows(p.findViewById(R.id.iv_pause), R.drawable.ic_music_play));
        click(p, R.id.iv_pause);
        assertTrue(player().isPlaying());
        assertTrue(Ui.shows(p.findViewById(R.id.iv_pause), R.drawable.ic_music_pause));

        click(p, R.id.iv_shangyishou);
        // Going back from the first episode only shows a toast.
        assertEquals(str(R.string.meiyoushangyishoule), Host.lastToast());
        click(p, R.id.iv_xiayishou);
        // Two steps forward from episode 1 reach episode 3, the last. One more step only toasts,
        // and one back gives episode 2.
        click(p, R.id.iv_xiayishou);
        assertEquals("丝绸之路 3-集", now());
        assertEquals("丝绸之路 3-集", ((TextView) p.findViewById(R.id.music_name)).getText().toString());
        click(p, R.id.iv_xiayishou);
        assertEquals(str(R.string.meiyouxiayishoule), Host.lastToast());
        click(p, R.id.iv_shangyishou);
        assertEquals("丝绸之路 2-集", now());

        // back 15 s from the start and forward past the end are ignored
        click(p, R.id.iv_kuaitui);
        // The position is still near zero, so a 15 s rewind would go below zero and is skipped.
        // Forward then lands at 15000 within 100 ms.
        assertTrue(player().getPlayingPosition() < 15000);
        click(p, R.id.iv_kuaijin);
        assertEquals(15000, player().getPlayingPosition(), 100);
        Host.pass(3000);
        SeekBar bar = p.findViewById(R.id.music_seek_bar);
        assertEquals(60000, bar.getMax());
        // Three more seconds move the bar to about 18000, and its maximum equals the 60 s
        // duration.
        assertEquals(18000, bar.getProgress(), 1000);
        click(p, R.id.iv_kuaitui);
        // Rewinding 15 s from about 18000 gives about 3000.
        assertEquals(3000, player().getPlayingPosition(), 1000);
        bar.setProgress(50000);
        // setProgress alone does not seek. The app seeks when a drag ends, so the test calls
        // onStopTrackingTouch itself.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Host.idle();
        assertEquals(50000, player().getPlayingPosition(), 100);
        click(p, R.id.iv_kuaijin);
        // Forward from 50000 would pass the 60000 end, so it is ignored.
        assertEquals(50000, player().getPlayingPosition(), 100);

        click(p, R.id.line_liebiao);
        Dialog list = ShadowDialog.getLatestDialog();
        Ui.item(list.findViewById(R.id.recyclerView), 0).performClick();
        // Picking a song in the list dialog closes the dialog and switches the track and the
        // title.
        assertFalse(list.isShowing());
        assertEquals("丝绸之路 1-集", now());
        assertEquals("丝绸之路 1-集", ((TextView) p.findViewById(R.id.music_name)).getText().toString());

        click(p, R.id.back);
        assertTrue(p.isFinishing());
        // idle lets the finishing screen run its teardown, where it leaves EventBus.
        Host.idle();
        assertFalse("the closed player no longer gets events", EventBus.getDefault().isRegistered(p));
        // Bringing home back to the front lets its mini bar show the song still playing.
        Host.resume(h);
        View box = h.findViewById(R.id.music_play_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("丝绸之路 1-集", ((TextView) box.findViewById(R.id.tv_name)).getText().toString());
        assertRingFollows(box);
        assertTrue(Ui.shows(box.findViewById(R.id.iv_pause), R.drawable.pause_black));
        box.findViewById(R.id.iv_pause).performClick();
        assertFalse(player().isPlaying());
        Host.idle();
        // Pausing from the mini bar stops the player, and after idle the icon switches to play.
        assertTrue(Ui.shows(box.findViewById(R.id.iv_pause), R.drawable.play_black));
        box.performClick();
        // Tapping the bar itself reopens the player screen.
        assertEquals(MusicPlayActivity.class.getName(), opened());
    }

    @Test
    public void theRadioPagerPlaysEachPageAndItsDetailButtonKeepsTheVipGate() {
        HomeActivity h = home();
        click(h, R.id.line_yingshi);
        Ui.fragment(h, HomeFragment1.class).getView().findViewById(R.id.tab_video_btn).performClick();
        MusicPlayListActivity r = Host.next();
        ViewPager pager = r.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the radio list loads.
        Host.waitFor("the radio list", () -> pager.getAdapter() != null);
        Host.idle();
        assertEquals(6, pager.getAdapter().getCount());
        // Six pages and six queued songs, with the first page's song playing at once.
        assertEquals(6, player().getPlayList().size());
        assertEquals("第1集 长安", now());
        assertTrue(player().isPlaying());

        pager.setCurrentItem(4);
        Host.idle();
        // Turning the pager plays that page's song. The next and previous buttons move the pager
        // too, and at the last page they only toast.
        assertEquals("小星星", now());
        assertEquals("小星星", ((TextView) r.findViewById(R.id.music_name)).getText().toString());
        click(r, R.id.iv_xiayishou);
        assertEquals(5, pager.getCurrentItem());
        assertEquals("两只老虎", now());
        click(r, R.id.iv_xiayishou);
        assertEquals(str(R.string.meiyouxiayishoule), Host.lastToast());
        click(r, R.id.iv_shangyishou);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("小星星", now());
        Host.resume(h);
        // Home's mini bar shows while the radio is playing.
        assertEquals(View.VISIBLE, h.findViewById(R.id.music_play_box).getVisibility());

        click(r, R.id.btn_detail);
        assertEquals(VipCenterActivity.class.getName(), opened());
        // The detail button on this radio page opens the VIP center and closes the radio screen.
        // It also stops the player and empties the queue, so home's mini bar hides.
        assertTrue(r.isFinishing());
        assertFalse(player().isPlaying());
        assertTrue(player().getPlayList().isEmpty());
        Host.resume(h);
        assertEquals(View.GONE, h.findViewById(R.id.music_play_box).getVisibility());
    }

    /** Taps download on the player and answers the storage request with the given grant. */
    private static void download(MusicPlayActivity p, boolean grant) {
        click(p, R.id.line_xiazai);
        // Robolectric records the last permission request, and the test answers it instead of a
        // system dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        if (grant) shadowOf(Host.app()).grantPermissions(STORAGE);
        // the system's answer also ends the pending request, as Activity.dispatchActivityResult does
        ReflectionHelpers.setField(Activity.class, p, "mHasCurrentPermissionsRequest", false);
        // 0 and -1 are the platform's granted and denied constants. The same answer is given for
        // both permissions.
        int answer = grant ? 0 : -1;
        p.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{answer, answer});
        // idle lets the app's response to the answer, download or toast, run.
        Host.idle();
    }

    private static List<SongInfo> stored() {
        // getBookList returns null before anything is stored, as the denial test asserts. Callers
        // use this helper only after the list exists.
        return SharedPreferencesUtils.getBookList(Host.app()).getList();
    }

    private static File downloaded(MusicPlayActivity p, String songId) {
        download(p, true);
        // The file is named after the song id. It is built before the wait and returned without
        // checking that it exists, so callers check that themselves.
        File file = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Music/" + songId + ".mp3");
        Host.waitFor("the download", () -> str(R.string.xiazaiwancheng).equals(Host.lastToast()));
        return file;
    }

    @Test
    public void downloadingAsksForStorageWritesTheFileAndStoresTheSongOnce() {
        BookDetailActivity d = detail(home(), "1003");
        MusicPlayActivity p = listen(d, 0);
        download(p, false);
        // A denial shows the permission toast, opens the app details settings and stores nothing.
        assertEquals(str(R.string.common_permission_fail), Host.lastToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened());
        assertNull(SharedPreferencesUtils.getBookList(p));

        // a download that fails takes its entry back: the song plays from the server and can be fetched again
        File blocked = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Music/7.mp3");
        // mkdirs makes the target path a directory, so writing 7.mp3 fails and the app's failure
        // path runs.
        assertTrue(blocked.mkdirs());
        download(p, true);
        Host.waitFor("the failure", () -> str(R.string.xiazaishibai).equals(Host.lastToast()));
        assertTrue(stored().isEmpty());
        assertTrue(player().getNowPlayingSongUrl().endsWith("/files/audio/1003-1.wav"));
        // The directory is removed so the next download can write the file.
        assertTrue(blocked.delete());

        // Song id 7 is this episode's id, the same path that was blocked above.
        File file = downloaded(p, "7");
        assertTrue(file.length() > 0);
        assertEquals(1, stored().size());
        // The stored entry points at the local file, not the server URL.
        assertEquals(file.getAbsolutePath(), stored().get(0).getSongUrl());
        assertEquals("丝绸之路 1-集", stored().get(0).getSongName());

        // the same episode queued again from the detail page is already downloaded
        p = listen(d, 0);
        click(p, R.id.line_xiazai);
        // The download tap only repeats the done toast, and the list still holds one entry.
        assertEquals(str(R.string.xiazaiwancheng), Host.lastToast());
        assertEquals(1, stored().size());
    }

    @Test
    public void downloadsPlayFromTheLocalFileAndALongPressDeletesTheFileAndTheEntry() {
        HomeActivity h = home();
        MusicPlayActivity p = listen(detail(h, "1003"), 2);
        // Episode index 2 has song id 9.
        File file = downloaded(p, "9");
        click(p, R.id.back);
        click(h, R.id.line_mine);
        Ui.fragment(h, HomeFragment4.class).getView().findViewById(R.id.line_xiazai).performClick();
        XiaZaiActivity x = Host.next();
        ((TabLayout) x.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab, the audio downloads, needs idle before its fragment view
        // exists.
        Host.idle();
        View view = Ui.fragment(x, XiaZaiMusicBookFragment.class).getView();
        Ui.item(view.findViewById(R.id.recommend_list), 0).performClick();
        Host.idle();
        // Playing from the downloads list uses the local file path as the song URL.
        assertEquals(file.getAbsolutePath(), player().getNowPlayingSongUrl());
        assertEquals("丝绸之路 3-集", now());
        assertTrue(player().isPlaying());
        View box = view.findViewById(R.id.music_play_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("丝绸之路 3-集", ((TextView) box.findViewById(R.id.tv_name)).getText().toString());
        assertRingFollows(box);

        Ui.item(view.findViewById(R.id.recommend_list), 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its exact text.
        clickText(confirm.getWindow().getDecorView(), str(R.string.queding));
        assertFalse(file.exists());
        assertTrue(stored().isEmpty());
        // Deleting removes the file and the entry, hides the mini bar and shows the empty picture.
        assertEquals(View.GONE, box.getVisibility());
        View icon = view.findViewById(R.id.iv_hint_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.empty_xiazai, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());

        // another download, and a pull to refresh shows it in place of the empty picture
        click(listen(detail(h, "1003"), 1), R.id.line_xiazai);
        // The second download is only tapped, so the test waits until the list holds it.
        Host.waitFor("the second download", () -> stored().size() == 1);
        ((SmartRefreshLayout) view.findViewById(R.id.swipe_refresh)).autoRefresh();
        // Two seconds let the refresh finish before the list and the picture are checked.
        Host.pass(2000);
        assertFalse(icon.isShown());
        assertEquals(1, view.<RecyclerView>findViewById(R.id.recommend_list).getAdapter().getItemCount());
    }

    private static void clickText(View root, String text) {
        // contentEquals needs the whole text to match, unlike findViewsWithText, which matches any
        // containing view. Every matching view in the tree is clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
