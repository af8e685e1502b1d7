/*
 * Loads the saved user's collected books from the server and shows them in a three-column grid,
 * with a hint layout for loading, empty and error states. initData reads the saved user and yuYan,
 * then getCollectData posts GetCollectListApi with the user's WeChat unionid. The result is kept
 * in collectListBeans, which the adapter and the click handler both index by the same position.
 * The request is repeated on pull-to-refresh, on resume and from the error view's retry, and a tap
 * opens BookDetailActivity for the tapped item.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.CollectBookGridAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.GetCollectListApi;
import com.example.yanasar_androidx.http.response.CollectListBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CollectionBookFragment extends MyFragment implements StatusAction {
    private SmartRefreshLayout swipeRefreshLayout;
    private  LoginBean userInfo;
    private  String yuYan;
    private HintLayout hint_layout;
    private RecyclerView recommend_list;
    private CollectBookGridAdapter bookGridAdapter2;
    /**
     * Last list the server returned; click positions index into it, so it must match what the
     * adapter shows.
     */
    private List<CollectListBean> collectListBeans;
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        getCollectData();
    }

    private void init(){
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);
        recommend_list=findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull indicator is closed at once, and the reload's progress is shown through
                // showLoading in getCollectData instead.
                swipeRefreshLayout.finishRefresh();
                getCollectData();
            }
        });
        initrecyclerView();
    }

    private void initrecyclerView(){
        bookGridAdapter2 = new CollectBookGridAdapter(getContext());
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(),3));
        recommend_list.setAdapter(bookGridAdapter2);
        bookGridAdapter2.setOnClickListener(new CollectBookGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent =new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("id",collectListBeans.get(position).getItem_id());
                startActivity(intent);
            }
        });
    }

    private void getCollectData(){
        // Puts the hint layout in its loading state until the callback below calls showComplete or
        // showError.
        showLoading();
        EasyHttp.post(this)
                .api(new GetCollectListApi().setUnionid(userInfo.getWechat().getUnionid()).setType(0))
                .request(new OnHttpListener<HttpData<List<CollectListBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CollectListBean>> result) {
                        showComplete();
                        collectListBeans = result.getData();
                        // The adapter is only refilled for a non-empty list; an empty one shows
                        // the empty_books image with no text instead.
                        if(collectListBeans.size()>0){
                            bookGridAdapter2.setData(collectListBeans);
                        }else {
                            showLayout(ContextCompat.getDrawable(getActivity(),R.drawable.empty_books),"",null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        // Retry from the error view reruns the whole request, starting again from
                        // the loading state.
                        showError(v -> getCollectData());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, for example after coming back
        // from BookDetailActivity.
        getCollectData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_gridlist;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's status-bar setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }
}
