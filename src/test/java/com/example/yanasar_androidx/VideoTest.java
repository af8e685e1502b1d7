package com.example.yanasar_androidx;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.ui.activity.SearchVideoActivity;
import com.example.yanasar_androidx.ui.activity.VideoListPlayActivity2;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.VideoTabDetailActivity;
import com.example.yanasar_androidx.ui.activity.VideoTypeListActivity;
import com.example.yanasar_androidx.ui.fragment.HomeFragment3;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class VideoTest extends AppCase {

    /** The fragment of the given type in the activity's pager. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays a list out and taps the item at the position (long press if long). */
    static void tap(RecyclerView list, int position, boolean longPress) {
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
        return name.substring(name.lastIndexOf('.') + 1) + (video != null ? ":" + video : ":" + intent.getStringExtra("id") + ":" + intent.getStringExtra("title"));
    }

    @Test
    public void videoHomeShowsTheSectionsAndEachTileOpensItsFilm() {
        HomeActivity home = Host.home("video-1", "0");
        View v = fragment(home, HomeFragment3.class).getView();
        RecyclerView grid = v.findViewById(R.id.list2), row = v.findViewById(R.id.list1);
        TabLayout tabs = v.findViewById(R.id.tabs);
        Host.waitFor("the video home", () -> grid.getAdapter().getItemCount() == 2 && tabs.getTabCount() == 2);
        Host.pass(200);
        tap(grid, 1, false);
        assertEquals("VideoPlayActivity:2002", opened());
        tap(row, 2, false);
        assertEquals("VideoPlayActivity:2003", opened());
        v.findViewById(R.id.tab_list_more).performClick();
        tap(grid, 0, false);
        assertEquals("VideoPlayActivity:2003", opened());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(Host.texts(tabs.getTabAt(i).getCustomView()).get(0));
        assertEquals(List.of("热门剧集", "最新电影"), titles);
        assertEquals(1, tabs.getSelectedTabPosition());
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
    }
}
