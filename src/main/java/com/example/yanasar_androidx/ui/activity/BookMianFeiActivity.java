/*
 * Shows a three-column grid of books fetched with a GET to "appapi/freeList", and reloads it on
 * pull-to-refresh. The stored yuYan setting is passed to the grid adapter before the first load.
 * Tapping a book opens BookDetailActivity with its movie_id, and the back view finishes the
 * activity.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookGridAdapter2;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.response.BookBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookMianFeiActivity extends MyActivity {
  private SmartRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  private BookGridAdapter2 bookGridAdapter2;
  /**
   * Latest response list; the grid click handler indexes into it by adapter position.
   */
  private List<BookBean> homeBean;
  private String yuYan;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_book_mian_fei;
  }

  @Override
  protected void initView() {
    init();
  }

  @Override
  protected void initData() {
    yuYan = SharedPreferencesUtils.getYuYan(getContext());
    // This needs bookGridAdapter2 to have been created by init(); otherwise this line throws a
    // NullPointerException.
    bookGridAdapter2.yuYan = yuYan;
    getHomeData();

  }

  private void init() {
    swipeRefreshLayout = findViewById(R.id.swipe_refresh);
    recyclerView = findViewById(R.id.recyclerView);
    // Routes clicks on the back view to onClick below.
    setOnClickListener(R.id.back);


    swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once, before the new data arrives; a failed reload
        // only shows a toast.
        swipeRefreshLayout.finishRefresh();
        getHomeData();
      }
    });

    initrecyclerView();
  }

  /**
   * 初始化书籍列表
   */
  private void initrecyclerView() {
    bookGridAdapter2 = new BookGridAdapter2(getContext());
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    recyclerView.setAdapter(bookGridAdapter2);

    bookGridAdapter2.setOnClickListener(new BookGridAdapter2.OnClickListener() {
      @Override
      public void onClickListener(int position) {
        Intent intent = new Intent(getContext(), BookDetailActivity.class);
        // The book's movie_id goes to BookDetailActivity under the "id" key.
        intent.putExtra("id", homeBean.get(position).getMovie_id());
        startActivity(intent);
      }
    });
  }

  /**
   * 取免费书籍列表
   */
  private void getHomeData() {
    EasyHttp.get(this).api("appapi/freeList").request(new OnHttpListener<HttpData<List<BookBean>>>() {
      @Override
      public void onSucceed(HttpData<List<BookBean>> data) {
        // The whole list is replaced on every load; there is no paging.
        homeBean = data.getData();
        bookGridAdapter2.setData(homeBean);
      }

      @Override
      public void onFail(Exception e) {
        toast(e.getMessage());
      }

    });
  }

  @SingleClick
  @Override
  public void onClick(View view) {
    // Only the back id is handled; clicks from any other view are ignored.
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;

    }
  }
}
