/*
 * Drives the mine tab's screens end to end under Robolectric: watch history, collections,
 * messages, agreement pages and settings. Every test obtains its home activity from Host.home
 * under a label of its own, and fromMine turns a row tap on the mine tab into the intent that row
 * starts, which is then launched with Host.start or a Robolectric controller. Items get into
 * history and collections by opening them through SocialTest's openBook and openFilm, so the
 * expected ids 1001 and 2001 are the first book and the first film those helpers open. opens
 * checks the next started intent's target class and the id extra it carries.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.CollectionActivity;
import com.example.yanasar_androidx.ui.activity.GuanKanJiLuActivity;
import com.example.yanasar_androidx.ui.activity.GuanYuActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.LoginActivity;
import com.example.yanasar_androidx.ui.activity.MassegeActivity;
import com.example.yanasar_androidx.ui.activity.SettingActivity;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.fragment.CollectionBookFragment;
import com.example.yanasar_androidx.ui.fragment.CollectionVideoGridFragment;
import com.example.yanasar_androidx.ui.fragment.LiShiBookFragment;
import com.example.yanasar_androidx.ui.fragment.LiShiVideoFragment;
import com.example.yanasar_androidx.ui.fragment.TongZhiFragment;
import com.example.yanasar_androidx.ui.fragment.XiaoXiFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineScreensTest extends AppCase {

    /** Taps the mine tab's row and returns the intent it starts. */
    private static Intent fromMine(HomeActivity home, int row) {
        // The mine tab is selected and idled through first so that its rows are on screen before
        // the row itself is clicked.
        home.findViewById(R.id.line_mine).performClick();
        Host.idle();
        home.findViewById(row).performClick();
        return Host.nextIntent();
    }

    private static RecyclerView list(androidx.fragment.app.Fragment page) {
        // History and collection pages both name their list recommend_list, so one lookup serves
        // every fragment here; getView is null until the fragment's view exists, so this is only
        // called on started screens.
        return page.getView().findViewById(R.id.recommend_list);
    }

    private static void opens(Class<? extends Activity> screen, String key, String id) {
        Intent intent = Host.nextIntent();
        // Only the class name of the component is compared; key is the extra the target reads,
        // "id" for books and "video" for films in these tests.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(key));
    }

    @Test
    public void historyShowsTheEmptyPictureThenTheStoredBooksAndFilmsEachOpeningItsScreen() {
        HomeActivity home = Host.home("mine-1", "0");
        GuanKanJiLuActivity history = Host.start(fromMine(home, R.id.line_guankanlishi));
        // Straight after opening, with nothing watched yet under this user, both pages are
        // expected to show the empty_lishi picture.
        assertTrue(Ui.hint(Ui.fragment(history, LiShiVideoFragment.class).getView(), R.drawable.empty_lishi));
        assertTrue(Ui.hint(Ui.fragment(history, LiShiBookFragment.class).getView(), R.drawable.empty_lishi));

        // Opening book position 0 (id 1001), tapping its first row, and opening the first film
        // (2001) are what the history pages are later expected to list.
        BookDetailActivity book = SocialTest.openBook(home, 0);
        Ui.tap(book.findViewById(R.id.recyclerView), 0);
        SocialTest.openFilm(home);
        // the first history screen, pulled to refresh, shows them in place of the empty pictures
        View films = Ui.fragment(history, LiShiVideoFragment.class).getView(), books = Ui.fragment(history, LiShiBookFragment.class).getView();
        // autoRefresh starts each SmartRefreshLayout's refresh as a pull would; the array lets one
        // loop cover the film page and the book page.
        for (View page : new View[] {films, books}) ((SmartRefreshLayout) page.findViewById(R.id.swipe_refresh)).autoRefresh();
        Host.pass(2000);
        // One assertion covers both pages: it fails if either still shows the empty picture.
        assertFalse(Ui.hint(films, R.drawable.empty_lishi) || Ui.hint(books, R.drawable.empty_lishi));
        // A second history screen is opened so its first load already includes the stored items;
        // row 0 of the book page should open 1001 and row 0 of the film page 2001.
        history = Host.start(fromMine(home, R.id.line_guankanlishi));
        Ui.tap(list(Ui.fragment(history, LiShiBookFragment.class)), 0);
        opens(BookDetailActivity.class, "id", "1001");
        Ui.tap(list(Ui.fragment(history, LiShiVideoFragment.class)), 0);
        opens(VideoPlayActivity.class, "video", "2001");
    }

    @Test
    public void collectionsShowTheEmptyPicturesThenRefreshOnReturnAndOpenEachItem() {
        HomeActivity home = Host.home("mine-2", "0");
        // A controller is kept instead of Host.start so the test can pause and resume this screen
        // itself, since the test expects a resume to reload the lists.
        ActivityController<CollectionActivity> screen = Robolectric.buildActivity(CollectionActivity.class, fromMine(home, R.id.line_collection)).setup();
        CollectionActivity collections = screen.get();
        View films = Ui.fragment(collections, CollectionVideoGridFragment.class).getView();
        View books = Ui.fragment(collections, CollectionBookFragment.class).getView();
        // Both tabs are waited on together; the film page shows empty_video and the book page
        // empty_books, unlike history's single empty picture.
        Host.waitFor("the empty pictures", () -> Ui.hint(films, R.drawable.empty_video) && Ui.hint(books, R.drawable.empty_books));

        // The screen is paused while the items are collected elsewhere, so that the later resume
        // is what has to bring them in.
        screen.pause();
        // Collects book 1001 and film 2001 in turn, waiting each time for the icon to switch to
        // ic_yishoucang so each collect is answered before the next one starts.
        for (Activity item : new Activity[] {SocialTest.openBook(home, 0), SocialTest.openFilm(home)}) {
            ImageView icon = item.findViewById(R.id.iv_shoucang);
            icon.performClick();
            Host.waitFor("the collect", () -> Ui.shows(icon, R.drawable.ic_yishoucang));
        }
        screen.resume();
        // The film grid sits on the first tab and should, after the resume, list film 2001 first.
        Ui.tap(list(Ui.fragment(collections, CollectionVideoGridFragment.class)), 0);
        opens(VideoPlayActivity.class, "video", "2001");
        assertFalse(Ui.hint(films, R.drawable.empty_video));
        ((TabLayout) collections.findViewById(R.id.tabs)).getTabAt(1).select();
        Ui.tap(list(Ui.fragment(collections, CollectionBookFragment.class)), 0);
        opens(BookDetailActivity.class, "id", "1001");

        // on either tab, a failed request shows the error, and a tap on it asks again
        String server = ReleaseServer.baseUrl;
        // Books are checked first, then films; the comparison inside picks tab 0 for the film page
        // and tab 1 for the book page.
        for (View page : new View[] {books, films}) {
            ((TabLayout) collections.findViewById(R.id.tabs)).getTabAt(page == films ? 0 : 1).select();
            Host.waitFor("the tab's own reload", () -> true);
            try {
                // Nothing is expected to listen on port 1 of the loopback address, so the reload's
                // request fails; baseUrl is a static field seen by later requests and tests, hence
                // the restore in finally even if the wait times out.
                ReleaseServer.baseUrl = "http://127.0.0.1:1/api/";
                // Pausing and resuming the screen triggers the reload that now fails.
                screen.pause().resume();
                Host.waitFor("the error", () -> Ui.hint(page, R.drawable.ic_hint_error));
            } finally {
                ReleaseServer.baseUrl = server;
            }
            ((View) page.findViewById(R.id.tv_hint_text).getParent()).performClick();
            Host.waitFor("the list again", () -> !Ui.hint(page, R.drawable.ic_hint_error) && page.<RecyclerView>findViewById(R.id.recommend_list).getAdapter().getItemCount() == 1);
        }
        // The controller-built activity is taken through pause, stop and destroy so it does not
        // outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void messagesListBothTabsAndPullToRefreshFetchesNewOnes() throws Exception {
        HomeActivity home = Host.home("mine-3", "0");
        MassegeActivity messages = Host.start(fromMine(home, R.id.line_tongzhi));
        // mine is XiaoXiFragment's list and notices is TongZhiFragment's; the first is expected to
        // stay empty until a pay request is made.
        RecyclerView mine = list(Ui.fragment(messages, XiaoXiFragment.class));
        RecyclerView notices = list(Ui.fragment(messages, TongZhiFragment.class));
        Host.waitFor("the notices", () -> notices.getAdapter().getItemCount() == 2);
        // A RecyclerView creates row views only during layout, so it is measured and laid out at
        // 1080 by 1920 before its texts are searched.
        notices.measure(0, 0);
        notices.layout(0, 0, 1080, 1920);
        assertTrue(Host.texts(notices).contains("更新通知"));
        assertEquals(0, mine.getAdapter().getItemCount());

        // A pay request for this user's unionid with priceId 1 is posted straight to the server;
        // after a refresh, the first list is expected to hold exactly one message.
        Ui.post("api/Apppay/pay", "unionid", SharedPreferencesUtils.getUserBean(home).getUser().getUnionid(), "priceId", "1");
        ((SmartRefreshLayout) Ui.fragment(messages, XiaoXiFragment.class).getView()).autoRefresh();
        Host.pass(2000);
        Host.waitFor("the new message", () -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void agreementsShowTheServersTextForEachTypeFromSettingsLoginAndConsent() {
        // Host.launch brings up the consent dialog, whose tv_1 text carries a clickable span for
        // each agreement.
        Host.launch();
        TextView terms = Ui.dialog().findViewById(R.id.tv_1);
        Spanned text = (Spanned) terms.getText();
        Map<String, String> links = new HashMap<>();
        // Each span is clicked with the TextView, as ClickableSpan.onClick takes, and the text it
        // covers is paired with the type extra of the intent it starts.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(terms);
            links.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), Host.nextIntent().getStringExtra("type"));
        }
        // Map.equals compares entries whatever the map class, so this also requires exactly these
        // two spans, with types 3 and 2.
        assertEquals(Map.of("《隐私政策》", "3", "《用户协议》", "2"), links);

        HomeActivity home = Host.home("mine-4", "0");
        SettingActivity settings = Host.start(fromMine(home, R.id.line_shezhi));
        // rows and titles are parallel arrays: row i should open GuanYuActivity with type i + 1,
        // e.g. the second row gives "2", and the page should show HTML containing titles[i].
        int[] rows = {R.id.rela_guanyuwomen, R.id.rela_yonghuxieyi, R.id.rela_yinsixieyi};
        String[] titles = {"关于我们", "用户协议", "隐私政策"};
        for (int i = 0; i < 3; i++) {
            settings.findViewById(rows[i]).performClick();
            GuanYuActivity page = Host.next();
            assertEquals("" + (i + 1), page.getIntent().getStringExtra("type"));
            // titles[i] is copied to a local because the lambda needs an effectively final value
            // and i keeps changing.
            String title = titles[i];
            Host.waitFor(title, () -> {
                // The shadow's last loadDataWithBaseURL call is null until the page has loaded
                // data, hence the null check before reading its data.
                org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL shown = shadowOf((android.webkit.WebView) page.findViewById(R.id.tv_detail)).getLastLoadDataWithBaseURL();
                return shown != null && shown.data.contains(title);
            });
        }
        // Login's agreement links must use the same types as settings: 2 for tv_xieyi and 3 for
        // tv_yinsi.
        LoginActivity login = Host.start(new Intent(Host.app(), LoginActivity.class));
        login.findViewById(R.id.tv_xieyi).performClick();
        assertEquals("2", Host.nextIntent().getStringExtra("type"));
        login.findViewById(R.id.tv_yinsi).performClick();
        assertEquals("3", Host.nextIntent().getStringExtra("type"));
    }

    @Test
    public void settingsSwitchTheLanguageAndClearTheCacheAfterTheConfirm() throws Exception {
        HomeActivity home = Host.home("mine-5", "0");
        // A file under YanSarFm/Music in external storage gives the cache a known size; setLength
        // extends it to 1024 * 1024 = 1048576 bytes without writing content.
        File music = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Music/1.mp3");
        music.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(music, "rw")) {
            f.setLength(1024 * 1024);
        }
        // A stored book_list is set so the clear can be checked against preferences as well as
        // files.
        SharedPreferencesUtils.setParam(home, "book_list", "{}");
        SettingActivity settings = Host.start(fromMine(home, R.id.line_shezhi));
        TextView size = settings.findViewById(R.id.tv_dir_size);
        // 1048576 bytes is expected to read as 1.00M, i.e. megabytes with two decimals.
        assertEquals("1.00M", size.getText().toString());

        // The first confirm dialog is cancelled with the quxiao_han button and the file must
        // remain; the second is confirmed with queding_han.
        settings.findViewById(R.id.rela_clearDir).performClick();
        Ui.click(Ui.dialog().getWindow().getDecorView(), settings.getString(R.string.quxiao_han));
        assertTrue(music.exists());
        settings.findViewById(R.id.rela_clearDir).performClick();
        Ui.click(Ui.dialog().getWindow().getDecorView(), settings.getString(R.string.queding_han));
        // Confirming must remove the whole YanSarFm folder, reset the label to 0M, without
        // decimals, and clear book_list.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "YanSarFm").exists());
        assertEquals("0M", size.getText().toString());
        assertNull(SharedPreferencesUtils.getBookList(home));

        // Choosing line_weiyu in the language dialog should store yuyan "1" and set the row label
        // to the qiehuan string.
        settings.findViewById(R.id.rela_qiehuanyuyan).performClick();
        Ui.dialog().findViewById(R.id.line_weiyu).performClick();
        assertEquals("1", SharedPreferencesUtils.getYuYan(home));
        assertEquals(settings.getString(R.string.qiehuan), ((TextView) settings.findViewById(R.id.tv_qiehuanyuyan)).getText().toString());
        // A newly opened history screen must show its tabs in the switched language, checked by
        // one expected tab title.
        GuanKanJiLuActivity history = Host.start(fromMine(home, R.id.line_guankanlishi));
        assertTrue(Host.texts(history.findViewById(R.id.tabs)).contains("كىنو"));
    }
}
