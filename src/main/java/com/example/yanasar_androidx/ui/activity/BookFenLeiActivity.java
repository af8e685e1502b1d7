/*
 * Shows the books of one category chosen by the int "id" extra, with a vertical tab list on the
 * side and a book list beside it. initData sets the title from that id and the stored yuYan
 * setting, then getHomeType fetches the tabs, reverses them and builds the static list of CopyBean
 * markers. When the tabs arrive, getHomeData loads page 1 of books for the first tab. Tapping a
 * tab recomputes every marker, restyles bottomView and reloads the books for that tab. Tapping a
 * book opens BookDetailActivity with its movie_id.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookVerticalAdapter2;
import com.example.yanasar_androidx.adapter.SelectTabAdapter;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.BookFenLeiListApi;
import com.example.yanasar_androidx.http.request.BookFenLeiTypeApi;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.http.response.BookFenLeiListBean;
import com.example.yanasar_androidx.http.response.CopyBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookFenLeiActivity extends MyActivity {

  /**
   * recyclerView1 holds the books of the selected tab and recyclerView2 holds the tabs.
   */
  private RecyclerView recyclerView1, recyclerView2;
  private View bottomView;
  private SelectTabAdapter selectTabAdapter;
  private BookVerticalAdapter2 bookVerticalAdapter2;
  /**
   * Latest page returned by getHomeData; the book click handler indexes into it, so it must match
   * what bookVerticalAdapter2 is showing.
   */
  private List<BookBean> homeData;
  private BookFenLeiListBean homeType;
  /**
   * Tab entries whose id field is a marker relative to the selected tab: 0 selected, 1 just before
   * it, 2 just after it, 3 any other. Because the field is static, every instance shares it, and
   * getHomeType replaces it.
   */
  public static List<CopyBean> list;
  private String yuYan;

  @Override
  protected void initView() {
    init();
  }

  @Override
  protected void initData() {
    yuYan = SharedPreferencesUtils.getYuYan(getContext());
    // A missing extra gives 0, which matches no title branch, but 0 is still sent as the column
    // id.
    int id = getIntent().getIntExtra("id", 0);
    if (yuYan.equals("0")) {
      if (id == 21) {
        getTitleBar().setTitle(getResources().getString(R.string.xiaoshuo_han));
      } else if (id == 28) {
        getTitleBar().setTitle(getResources().getString(R.string.tonghuaxiaoshuo_han));
      } else if (id == 16) {
        getTitleBar().setTitle(getResources().getString(R.string.kongbu_han));
      }
    } else {
      if (id == 21) {
        getTitleBar().setTitle(getResources().getString(R.string.xiaoshuo));
      } else if (id == 28) {
        getTitleBar().setTitle(getResources().getString(R.string.tonghuaxiaoshuo));
      } else if (id == 16) {
        getTitleBar().setTitle(getResources().getString(R.string.kongbu));
      }
    }
    getHomeType(id);

  }

  private void init() {
    recyclerView1 = findViewById(R.id.recyclerView1);
    recyclerView2 = findViewById(R.id.recyclerView2);
    bottomView = findViewById(R.id.bottomView);
    initrecyclerView1();
    initrecyclerView2();
  }

  private void initrecyclerView2() {
    selectTabAdapter = new SelectTabAdapter(getContext());
    recyclerView2.setLayoutManager(new LinearLayoutManager(this));
    recyclerView2.setAdapter(selectTabAdapter);

    selectTabAdapter.setOnClickListener(new SelectTabAdapter.OnClickListener() {
      @Override
      public void onClickListener(int position) {
        // Every marker is reset to 3 before the neighbours are set; e.g. with 4 tabs and position
        // 2 the ids become 3,1,0,2.
        for (int i = 0; i < list.size(); i++) {
          list.get(i).setId(3);
        }

        // With a single tab, both this block and the last-tab block run, because 0 equals size-1,
        // so bottomView ends with btn_bg12.
        if (position == 0) {
          list.get(0).setId(0);
          if (list.size() > 1) {
            list.get(position + 1).setId(2);
          }
          bottomView.setBackgroundResource(R.color.white);
        }
        if (position > 0 && position < (list.size() - 1)) {
          list.get(position).setId(0);
          list.get(position - 1).setId(1);
          list.get(position + 1).setId(2);
          bottomView.setBackgroundResource(R.color.white);
        }
        // Only the last tab gives bottomView the btn_bg12 drawable; every other position leaves it
        // white.
        if (position == (list.size() - 1)) {
          list.get(position).setId(0);
          if (position > 0) {
            list.get(position - 1).setId(1);
          }
          bottomView.setBackgroundResource(R.drawable.btn_bg12);
        }
        selectTabAdapter.setData(list);
        // Books for the tapped tab are requested by its column id, replacing the list shown
        // before.
        getHomeData(list.get(position).getColumn_id());
      }
    });

  }

  private void initrecyclerView1() {
    bookVerticalAdapter2 = new BookVerticalAdapter2(getContext());
    recyclerView1.setLayoutManager(new LinearLayoutManager(this));
    recyclerView1.setAdapter(bookVerticalAdapter2);

    bookVerticalAdapter2.setOnClickListener(new BookVerticalAdapter2.OnClickListener() {
      @Override
      public void onClickListener(int position) {
        Intent intent = new Intent(BookFenLeiActivity.this, BookDetailActivity.class);
        // The position is looked up in homeData, so a click before the first response would find
        // it null.
        intent.putExtra("id", homeData.get(position).getMovie_id());
        startActivity(intent);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_book_fen_lei;
  }

  private void getHomeType(int id) {
    list = new ArrayList<>();
    EasyHttp.post(this)
        .api(new BookFenLeiTypeApi().setColumn_id(id))
        .request(new OnHttpListener<HttpData<BookFenLeiListBean>>() {
          @Override
          public void onSucceed(HttpData<BookFenLeiListBean> data) {
            homeType = data.getData();

            // The list is reversed in place, so the server's last entry becomes the first tab and
            // the default selection.
            Collections.reverse(homeType.getData());

            for (int i = 0; i < homeType.getData().size(); i++) {
              CopyBean copyBean = new CopyBean();
              if (yuYan.equals("0")) {
                copyBean.setName(homeType.getData().get(i).getMovie_actor()); //汉：name=movie_actor
              } else {
                copyBean.setName(homeType.getData().get(i).getName());
              }
              copyBean.setColumn_id(homeType.getData().get(i).getId());
              // The initial markers match what the click handler produces for position 0: first
              // selected, second as its next neighbour, the rest 3.
              if (i == 0) {
                copyBean.setId(0);
              } else if (i == 1) {
                copyBean.setId(2);
              } else {
                copyBean.setId(3);
              }
              list.add(copyBean);
            }

            selectTabAdapter.setData(list);
            // yuYan is handed to the book adapter before any books are loaded for it.
            bookVerticalAdapter2.yuYan = yuYan;
            // If there are no tabs, no book request is made and the book list stays empty.
            if (!list.isEmpty()) {
              getHomeData(list.get(0).getColumn_id());
            }
          }

          @Override
          public void onFail(Exception e) {
            // On failure only a toast of the exception message is shown; list stays empty and no
            // tabs appear.
            toast(e.getMessage());
          }

        });
  }

  private void getHomeData(int id) {
    EasyHttp.post(this)
        .api(new BookFenLeiListApi().setColumn_id(id).setPage(1))
        .request(new OnHttpListener<BookFenLeiListBean>() {
          @Override
          public void onSucceed(BookFenLeiListBean data) {
            // homeData is replaced wholesale, so click positions always refer to the current tab's
            // books.
            homeData = data.getData();
            bookVerticalAdapter2.setData(homeData);
          }

          @Override
          public void onFail(Exception e) {
            toast(e.getMessage());
          }

        });
  }
}
