/*
 * Drives the app's book screens under Robolectric, from the launch and WeChat login through the
 * book home to the column, free-list, search, detail and reader screens, and checks what they show
 * against the data the server Host starts returns. Each test enters through bookHome or
 * detailFromHome, and these keep the HomeActivity in the home field for later tab switches.
 * Navigation is followed by taking the intent the app asked to start from Host's queue, so a tap
 * that starts a screen is followed by next or nextBookId, or the queue is drained first.
 * Host.waitFor pumps the main looper until a condition holds and no HTTP call is running, so
 * server answers land before the assertions.
 */
package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.BookFenLeiActivity;
import com.example.yanasar_androidx.ui.activity.BookMianFeiActivity;
import com.example.yanasar_androidx.ui.activity.BookReaderActivity;
import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.SearchActivity;
import com.example.yanasar_androidx.ui.activity.VipCenterActivity;
import com.example.yanasar_androidx.ui.fragment.HomeFragment1;
import com.example.yanasar_androidx.ui.fragment.HomeFragment4;
import com.example.yanasar_androidx.ui.fragment.RecyclerviewFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The book jobs: home, columns, free list, search, detail, reading and the reading history. */
public class BooksTest extends AppCase {

    /**
     * Set by bookHome. The mine-tab check uses it to reach the home screen's bottom bar and
     * fragments after other activities have been started on top.
     */
    private HomeActivity home;

    /** From the start to the book home tab, with the server's data shown. */
    private View bookHome(String language) {
        // Host.home accepts the privacy dialog, skips the splash, logs in with WeChat code books-1
        // and taps line_hanyu for "0" or line_weiyu for any other value.
        home = Host.home("books-1", language);
        home.findViewById(R.id.line_yingshi).performClick();
        // fragment blocks until a resumed HomeFragment1 exists, so the view looked up is the page
        // that the tap just showed.
        View page = fragment(home.getSupportFragmentManager(), HomeFragment1.class).getView();
        TabLayout tabs = page.findViewById(R.id.tabs);
        // Two tabs mean the page has been built from its data, and waitFor also requires that no
        // request is still running.
        Host.waitFor("the book home", () -> tabs.getTabCount() == 2);
        // Moves the looper clock on 200 ms, so that work the page posted with a delay runs before
        // a test reads the page.
        Host.pass(200);
        return page;
    }

    /** The detail screen of the book home's first section tile at the given row. */
    private BookDetailActivity detailFromHome(int row) {
        // This always uses the Chinese home. The section list sits in a RecyclerviewFragment
        // inside HomeFragment1's child manager, so it is found through two managers.
        View page = bookHome("0");
        Fragment home1 = fragment(home.getSupportFragmentManager(), HomeFragment1.class);
        RecyclerView list = fragment(home1.getChildFragmentManager(), RecyclerviewFragment.class)
                .getView().findViewById(R.id.recyclerView);
        item(list, row).performClick();
        // next fails unless the tap on that row started BookDetailActivity.
        BookDetailActivity detail = next(BookDetailActivity.class);
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        // A non-empty chapter grid shows that the detail answer has arrived. The idle call
        // afterwards binds the rows that the answer queued.
        Host.waitFor("the book detail", () -> grid.getAdapter().getItemCount() > 0);
        Host.idle();
        return detail;
    }

    /** The fragment of that type the manager shows, once it is resumed. */
    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        // A one-element array lets the lambda hand back what it found. If several resumed
        // fragments match, the last one in getFragments order wins, and an attached fragment that
        // is not yet resumed is skipped.
        Fragment[] shown = new Fragment[1];
        Host.waitFor("a shown " + type.getSimpleName(), () -> {
            for (Fragment f : manager.getFragments()) if (type.isInstance(f) && f.isResumed()) shown[0] = f;
            return shown[0] != null;
        });
        return shown[0];
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView has holders only for positions it has laid out, so a far position must be
        // scrolled to first, as the recommendation check does with position 6.
        Host.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pops the next queued intent and starts it. When nothing was queued, next is null,
     * isInstance(null) is false and the assertion fails with both values in its message.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Activity next = Host.next();
        assertTrue(type + " expected, got " + next, type.isInstance(next));
        return type.cast(next);
    }

    private static String nextBookId() {
        // Takes the intent without starting the activity, so checks that only ask which book a tap
        // opens stay on the current screen.
        Intent intent = Host.nextIntent();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    private static String page(WebView view) {
        // Robolectric records the last loadDataWithBaseURL call, and data is the HTML passed in.
        // Before any load the record is null, which is why the reader checks wait for it first.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static Dialog popup() {
        // This is the newest dialog in the process. It must still be showing, so a dismissed
        // dialog fails here instead of returning stale views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void bookHomeShowsBannerScrollingRecommendationsAndReversedSectionsWhoseTilesOpenTheDetail() {
        View page = bookHome("0");
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals("有声", tabs.getTabAt(0).getText());
        // Position 1 is selected when the page opens, not tab 0.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(Host.texts(page).containsAll(Arrays.asList("春天的故事", "山与河", "孩子们的童话")));

        // The banner's first child is its ViewPager. It has two pages, and a tap on the current
        // page opens book 1001.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("1001", nextBookId());

        RecyclerView recommend = page.findViewById(R.id.recommend_list);
        // The offset grows over 1000 ms of looper time with no touch, which shows that the list
        // scrolls by itself.
        int start = recommend.computeHorizontalScrollOffset();
        Host.pass(1000);
        assertTrue(recommend.computeHorizontalScrollOffset() > start);
        item(recommend, 2).performClick();
        assertEquals("1004", nextBookId());
        // the list runs on past its end, starting the recommendations over
        recommend.scrollToPosition(6);
        item(recommend, 6).performClick();
        assertEquals("1004", nextBookId());
        // Position 6 opens and names the same book as position 2, so the adapter maps positions
        // past its data back onto it.
        assertEquals("喀什之夜", ((TextView) item(recommend, 6).findViewById(R.id.name)).getText().toString());

        tabs.getTabAt(0).select();
        // Lets the tab switch and its fragment work finish before the list is looked up again.
        Host.idle();
        Fragment home1 = fragment(home.getSupportFragmentManager(), HomeFragment1.class);
        RecyclerView list = fragment(home1.getChildFragmentManager(), RecyclerviewFragment.class)
                .getView().findViewById(R.id.recyclerView);
        item(list, 2).performClick();
        assertEquals("1006", nextBookId());
    }

    @Test
    public void columnScreenListsReversedSubColumnsAndTheirBooks() {
        // "1" picks the Uyghur home, so the column names checked below are the Uyghur ones.
        View page = bookHome("1");
        page.findViewById(R.id.home_tab1).performClick();
        BookFenLeiActivity column = next(BookFenLeiActivity.class);
        assertTrue(Host.texts(column.getTitleBar()).contains("قورقۇنچلۇق"));
        RecyclerView subs = column.findViewById(R.id.recyclerView2), books = column.findViewById(R.id.recyclerView1);
        // The book list needs a server answer, and the idle call then binds its rows so that
        // Host.texts can read them.
        Host.waitFor("the column books", () -> books.getAdapter().getItemCount() > 0);
        Host.idle();
        // Host.texts walks visible TextViews in tree order, so list equality also checks the order
        // of the sub-columns.
        assertEquals(Arrays.asList("قىسقا ھېكايە", "ئۇزۇن پوۋېست"), Host.texts(subs));
        assertTrue(Host.texts(books).contains("تاغ ۋە دەريا"));

        item(subs, 1).performClick();
        // The wait is for a title from the other sub-column, not a count, so the swap is caught
        // even if both lists are the same length.
        Host.waitFor("the other sub-column", () -> Host.texts(books).contains("باھار ھېكايىسى"));
        item(books, 0).performClick();
        assertEquals("1001", nextBookId());

        page.findViewById(R.id.home_tab4).performClick();
        column = next(BookFenLeiActivity.class);
        // This title comes from a string resource, not from server data.
        assertTrue(Host.texts(column.getTitleBar()).contains(column.getString(R.string.tonghuaxiaoshuo)));

        // a column with one sub-column: its single tab can be tapped
        RecyclerView one = Host.start(new Intent(column, BookFenLeiActivity.class).putExtra("id", 30)).findViewById(R.id.recyclerView2);
        Host.waitFor("the single sub-column", () -> one.getAdapter().getItemCount() == 1);
        item(one, 0).performClick();
        Host.idle();
        assertEquals(Arrays.asList("شېئىر"), Host.texts(one));

        column = Host.start(new Intent(column, BookFenLeiActivity.class).putExtra("id", 5));
        // Column id 5 makes the screen show the server's failure as a toast, and the title bar
        // then has no visible text at all.
        Host.waitFor("the failure", () -> "no such column: 5".equals(Host.lastToast()));
        assertEquals(Arrays.asList(), Host.texts(column.getTitleBar()));
    }

    @Test
    public void freeBooksListOnlyFreeBooksAndReloadOnPull() {
        bookHome("0").findViewById(R.id.home_tab3).performClick();
        BookMianFeiActivity free = next(BookMianFeiActivity.class);
        RecyclerView grid = free.findViewById(R.id.recyclerView);
        // Three items: only the free books.
        Host.waitFor("the free books", () -> grid.getAdapter().getItemCount() == 3);
        Host.idle();
        assertTrue(Host.texts(grid).containsAll(Arrays.asList("春天的故事", "丝绸之路", "快乐儿歌")));
        // Keeps a reference to the adapter's data list. The reload is detected by the adapter
        // holding a different list object, not by its contents.
        List<?> first = ((MyAdapter<?>) grid.getAdapter()).getData();
        ((SmartRefreshLayout) free.findViewById(R.id.swipe_refresh)).autoRefresh();
        Host.waitFor("the reload", () -> ((MyAdapter<?>) grid.getAdapter()).getData() != first);
        item(grid, 1).performClick();
        assertEquals("1003", nextBookId());
    }

    @Test
    public void searchKeepsAShortHistoryWithoutRepeatsAndItsTagsSearchAgain() {
        bookHome("0").findViewById(R.id.search_box).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText key = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        View go = search.findViewById(R.id.btn_search);
        key.setText("   ");
        // A blank key stores no history and shows no results, even after 300 ms have passed.
        go.performClick();
        Host.pass(300);
        assertNull(SharedPreferencesUtils.getBiaoQianBook(search));
        assertEquals(0, results.getAdapter().getItemCount());

        key.setText("春天");
        go.performClick();
        // The same key is submitted twice but must appear in the history once.
        go.performClick();
        Host.waitFor("the results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("春天"), SharedPreferencesUtils.getBiaoQianBook(search).getList());
        // With 春天 and these ten keys, eleven distinct keys have been searched, and 山 makes twelve.
        for (int i = 1; i <= 10; i++) {
            key.setText("k" + i);
            go.performClick();
        }
        key.setText("山");
        go.performClick();
        List<String> history = SharedPreferencesUtils.getBiaoQianBook(search).getList();
        // Twelve distinct keys leave eleven entries, oldest first: 春天 is dropped, k1 is now at
        // index 0 and 山 is at index 10.
        assertEquals(11, history.size());
        assertEquals("k1", history.get(0));
        assertEquals("山", history.get(10));

        // A fresh SearchActivity builds one tag per stored entry, and child 10 is the newest key.
        search = Host.start(new Intent(search, SearchActivity.class));
        ViewGroup tags = search.findViewById(R.id.taglayout);
        assertEquals(11, tags.getChildCount());
        tags.getChildAt(10).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        Host.waitFor("the tag's results", () -> Host.texts(found).contains("山与河"));
        item(found, 0).performClick();
        assertEquals("1002", nextBookId());

        // delete_tag empties both the tag layout and the stored history, so the next search starts
        // a one-entry list.
        search.findViewById(R.id.delete_tag).performClick();
        assertEquals(0, tags.getChildCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("丝绸");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(Arrays.asList("丝绸"), SharedPreferencesUtils.getBiaoQianBook(search).getList());
    }

    @Test
    public void uyghurSearchShowsTheUyghurNameOfABookEvenWithoutACover() {
        bookHome("1").findViewById(R.id.search_box).performClick();
        SearchActivity search = next(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.et_search)).setText("كىتاب");
        search.findViewById(R.id.btn_search).performClick();
        Host.waitFor("the results", () -> results.getAdapter().getItemCount() == 1);
        Host.idle();
        // The one result has no cover, and its Uyghur name must still be its only visible text.
        assertEquals(Arrays.asList("مۇقاۋىسىز كىتاب"), Host.texts(results));
    }

    @Test
    public void detailShowsTheBookItsTabsChaptersWithVipBadgesAndTheCommentCount() throws IOException {
        // Row 1 of the home list opens book 1002, the id that the comment calls below use.
        BookDetailActivity detail = detailFromHome(1);
        // The logged-in user's unionid, read back from preferences, so the comment posted below is
        // attributed to that user.
        String unionid = SharedPreferencesUtils.getUserBean(detail).getWechat().getUnionid();
        assertEquals("山与河", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("古丽娜尔", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("3集", ((TextView) detail.findViewById(R.id.tv_size)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // Tab 1 starts selected and shows wenzhang_box. Selecting tab 0 shows the WebView with the
        // description HTML.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wenzhang_box).getVisibility());
        tabs.getTabAt(0).select();
        WebView text = detail.findViewById(R.id.tv_detail);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(page(text).contains("山与河的对话"));

        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Chapter 0 has no VIP badge and chapter 1 has one.
        assertEquals(View.GONE, item(grid, 0).findViewById(R.id.vip).getVisibility());
        assertEquals(View.VISIBLE, item(grid, 1).findViewById(R.id.vip).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pinglunSize).getVisibility());

        // Posts straight to the server and then asks it for the list, so the expected count comes
        // from the server rather than a fixed number.
        Host.post("/api/Appapi/commentsdataInsert", "movie_id=1002&content=good&unionid=" + unionid);
        int count = Host.post("/api/Appapi/commentsdata", "movie_id=1002").getAsJsonObject("data").getAsJsonArray("data").size();
        // A fresh detail screen is needed for the new count to be fetched and its badge shown.
        detail = Host.start(new Intent(detail, BookDetailActivity.class).putExtra("id", "1002"));
        TextView badge = detail.findViewById(R.id.tv_pinglunSize);
        Host.waitFor("the comment count", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("" + count, badge.getText().toString());
    }

    @Test
    public void readerPagesThroughChaptersWithEndToastsChapterDialogTextSizeAndBackground() {
        BookDetailActivity detail = detailFromHome(0);
        item(detail.findViewById(R.id.recyclerView), 0).performClick();
        BookReaderActivity reader = next(BookReaderActivity.class);
        WebView text = reader.findViewById(R.id.tv_detail);
        // Waits until any chapter has been loaded into the WebView, because page() cannot read one
        // before that.
        Host.waitFor("the chapter", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(text).contains("第一章 雪化了"));
        assertTrue(Host.texts(reader.getTitleBar()).contains("باھار ھېكايىسى 1-قىسىم"));
        // On the first chapter, the previous button only shows the no-previous-page toast.
        reader.findViewById(R.id.tv_shangyizhang).performClick();
        assertEquals(reader.getString(R.string.meiyoushangyiyele), Host.lastToast());
        reader.findViewById(R.id.tv_xiayizhang).performClick();
        assertTrue(page(text).contains("第二章 杏花"));

        reader.findViewById(R.id.tv_fenlei).performClick();
        RecyclerView chapters = popup().findViewById(R.id.recyclerView);
        // Position 2 in the chapter dialog is the third and last chapter, so the next button
        // afterwards only shows a toast.
        item(chapters, 2).performClick();
        assertTrue(page(text).contains("第三章 播种"));
        reader.findViewById(R.id.tv_xiayizhang).performClick();
        assertEquals(reader.getString(R.string.meiyouxiayiyele), Host.lastToast());

        reader.findViewById(R.id.tv_size).performClick();
        popup().findViewById(R.id.tv_0).performClick();
        // tv_0 in the size dialog sets the WebView text zoom to 100.
        assertEquals(100, text.getSettings().getTextZoom());
        reader.findViewById(R.id.tv_tiaose).performClick();
        popup().findViewById(R.id.tv_3).performClick();
        // tv_3 in the colour dialog paints line_bottom with color_FFF5FE. The text still shows
        // chapter three, so a style change does not load another chapter.
        assertEquals(reader.getColor(R.color.color_FFF5FE), ((ColorDrawable) reader.findViewById(R.id.line_bottom).getBackground()).getColor());
        assertTrue(page(text).contains("第三章 播种"));

        // the buttons tapped before the chapter has arrived do nothing
        synchronized (Host.server()) {
            BookReaderActivity early = Host.start(reader.getIntent());
            // All five buttons are tapped right after the start, and the check passes as long as
            // none of these taps throws.
            for (int id : new int[] {R.id.tv_fenlei, R.id.tv_size, R.id.tv_tiaose, R.id.tv_shangyizhang, R.id.tv_xiayizhang}) {
                early.findViewById(id).performClick();
            }
        }
    }

    @Test
    public void nonVipReaderGetsTheFirstChapterOfAVipBookAndTheVipPromptPastIt() {
        BookDetailActivity detail = detailFromHome(1);
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        // Chapter 2 starts no reader for this user and opens a dialog instead. Its tv_wancheng
        // button leads to VipCenterActivity.
        item(grid, 2).performClick();
        assertNull(Host.nextIntent());
        popup().findViewById(R.id.tv_wancheng).performClick();
        assertEquals(VipCenterActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // The reader is started straight at position 2, through the extra named postion, yet it
        // shows text that a non-VIP user may read.
        BookReaderActivity reader = Host.start(new Intent(detail, BookReaderActivity.class).putExtra("id", "1002").putExtra("postion", 2));
        WebView text = reader.findViewById(R.id.tv_detail);
        Host.waitFor("the chapter", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(text).contains("تاغ ئېگىز"));
        reader.findViewById(R.id.tv_xiayizhang).performClick();
        popup().findViewById(R.id.tv_wancheng).performClick();
        assertEquals(VipCenterActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        reader.findViewById(R.id.tv_fenlei).performClick();
        // Picking chapter 1 from the chapter dialog also brings up the VIP prompt and leaves the
        // text unchanged.
        item(popup().findViewById(R.id.recyclerView), 1).performClick();
        assertNotNull(popup().findViewById(R.id.tv_wancheng));
        assertTrue(page(text).contains("تاغ ئېگىز"));
    }

    @Test
    public void everyOpenedBookIsRecordedOnceUpToTenAndShowsOnTheMineTab() {
        BookDetailActivity detail = detailFromHome(0);
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        item(grid, 0).performClick();
        item(grid, 1).performClick();
        // Two chapters of one book have been opened, yet the book is recorded only once.
        assertEquals(1, SharedPreferencesUtils.getBookLiShiList(detail).getList().size());
        while (Host.nextIntent() != null) ;

        StringBuilder older = new StringBuilder("{\"list\":[");
        // Builds ten older records with movie ids 90 to 99, in the JSON shape that
        // getBookLiShiList reads back from the book_guankan preference.
        for (int i = 0; i < 10; i++) older.append(i > 0 ? "," : "").append("{\"data\":{\"movie_id\":\"9").append(i).append("\"}}");
        SharedPreferencesUtils.setParam(detail, "book_guankan", older + "]}");
        item(grid, 2).performClick();
        List<?> list = SharedPreferencesUtils.getBookLiShiList(detail).getList();
        // Adding 1001 to ten records still leaves ten: 90 is dropped, 91 moves to index 0 and the
        // new book takes index 9.
        assertEquals(10, list.size());
        assertEquals("91", SharedPreferencesUtils.getBookLiShiList(detail).getList().get(0).getData().getMovie_id());
        assertEquals("1001", SharedPreferencesUtils.getBookLiShiList(detail).getList().get(9).getData().getMovie_id());
        while (Host.nextIntent() != null) ;

        home.findViewById(R.id.line_mine).performClick();
        Host.idle();
        View mine = fragment(home.getSupportFragmentManager(), HomeFragment4.class).getView();
        RecyclerView tiles = mine.findViewById(R.id.recommend_list);
        // The mine tab's recommend_list has six tiles, and tile 3 starts GuanKanJiLuActivity.
        assertEquals(6, tiles.getAdapter().getItemCount());
        item(tiles, 3).performClick();
        assertEquals("com.example.yanasar_androidx.ui.activity.GuanKanJiLuActivity", Host.nextIntent().getComponent().getClassName());
    }
}
