/*
 * Searches videos by keyword and shows the results in a three-column grid; tapping a result opens
 * VideoPlayActivity with the movie id under the "video" extra. initData sends a search with an
 * empty key at once, so the grid is filled before the user types. Recent keywords live in a
 * BiaoQianBean shown as tags and saved as JSON under "biaoqian_video", and a tag tap runs its
 * search again. initView must run before initData, which writes into the adapter built in init.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.SearchVideoApi;
import com.example.yanasar_androidx.http.response.BiaoQianBean;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoActivity extends MyActivity {

    private TextView btn_search;
    private RecyclerView recyclerView;
    private TagContainerLayout taglayout;
    private EditText et_search;
    private TextView tv_sousuolishi;
    private VideoGridAdapter videoGridAdapter;
    /**
     * The latest result list; grid clicks index into it, and it is the same list handed to the
     * adapter.
     */
    private List<VideoBean> homeBean;
    private String yuYan;
    /**
     * The in-memory search history: loaded in initData, changed and saved again on each new
     * keyword, and set to null by the delete button.
     */
    private BiaoQianBean biaoQianBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_serch_video;
    }


    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        videoGridAdapter.yuYan = yuYan;
        // Sends the empty-key search before the history loads; the grid fills whenever the
        // response arrives.
        getSearchData("");

        biaoQianBean = SharedPreferencesUtils.getBiaoQianVideo(getContext());
        // Tags are set only for a history that has at least one word.
        if (biaoQianBean!=null&&biaoQianBean.getList()!=null&&biaoQianBean.getList().size()>0){
            taglayout.setTags(biaoQianBean.getList());
        }
        setYuYanData();
    }

    private void setYuYanData() {
        // Only the exact value "0" selects the _han strings; any other value uses the default set.
        if (yuYan.equals("0")){
            btn_search.setText(getResources().getString(R.string.sousuo_han));
            tv_sousuolishi.setText(getResources().getString(R.string.sousuolishi_han));
            et_search.setHint(getResources().getString(R.string.sousuo_han));
        }else {
            btn_search.setText(getResources().getString(R.string.sou));
            tv_sousuolishi.setText(getResources().getString(R.string.sousuolishi));
            et_search.setHint(getResources().getString(R.string.sousuo));
        }
    }

    private void init() {
        taglayout = findViewById(R.id.taglayout);
        recyclerView = findViewById(R.id.recyclerView);
        et_search = findViewById(R.id.et_search);
        btn_search = findViewById(R.id.btn_search);
        tv_sousuolishi = findViewById(R.id.tv_sousuolishi);
        setOnClickListener(R.id.btn_search,R.id.back,R.id.delete_tag);

        initTag();
        initrecyclerView();
    }

    /**
     * Styles the tag cloud with white backgrounds, grey borders and text, right gravity and the
     * ugfont asset typeface. A tag tap searches for that tag's text, and the other tag callbacks
     * do nothing.
     */
    private void initTag() {
        taglayout.setBackgroundColor(getResources().getColor(R.color.white));
        taglayout.setBorderColor(getResources().getColor(R.color.white));
        taglayout.setTagBackgroundColor(getResources().getColor(R.color.white));
        taglayout.setTagBorderColor(getResources().getColor(R.color.color_ff999999));
        taglayout.setTagTextColor(getResources().getColor(R.color.color_ff666666));
        taglayout.setTagTextSize(getResources().getDimension(R.dimen.sp_13));
        taglayout.setGravity(Gravity.RIGHT);
        taglayout.setTagTypeface(Typeface.createFromAsset(getAssets(), "font/ugfont.ttf"));
        taglayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                getSearchData(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

    }

    private void initrecyclerView() {
        videoGridAdapter = new VideoGridAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(videoGridAdapter);

        // The position indexes homeBean, which matches the adapter's rows because both hold the
        // same list.
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video",homeBean.get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the keyword bound to this activity and, on success, replaces homeBean and hands the
     * same list to the adapter; on failure, the exception message is toasted.
     */
    private void getSearchData(String key) {
        EasyHttp.post(this)
                .api(new SearchVideoApi().setKey(key))
                .request(new OnHttpListener<HttpData<List<VideoBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VideoBean>> result) {
                        homeBean = result.getData();
                        videoGridAdapter.setData(homeBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_search:

                // The input is trimmed, so blank text sends no search and records no history.
                String search = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search)){
                    getSearchData(search);
                    // A keyword already stored returns right away after sending the search, so
                    // nothing is written.
                    if (biaoQianBean!=null&&biaoQianBean.getList()!=null&&biaoQianBean.getList().size()>0){
                        for (int i =0 ;i<biaoQianBean.getList().size();i++){
                            if (biaoQianBean.getList().get(i).equals(search)){
                                return;
                            }
                        }
                        // The oldest word is removed only when more than 10 are stored, before
                        // adding: 11 stays 11, while 10 grows to 11. The history therefore never
                        // exceeds 11 words.
                        if (biaoQianBean.getList().size()>10){
                            biaoQianBean.getList().remove(0);
                        }
                        biaoQianBean.getList().add(search);
                    }else {
                        // A null bean, a null list or an empty list are all replaced with a fresh
                        // bean holding just this keyword.
                        biaoQianBean = new BiaoQianBean();
                        List<String> list = new ArrayList<>();
                        list.add(search);
                        biaoQianBean.setList(list);
                    }
                    // The whole bean is saved as JSON; the tags on screen are not changed until
                    // initData loads them again.
                    SharedPreferencesUtils.setParam(this,"biaoqian_video",new Gson().toJson(biaoQianBean));


                }
                break;
            case R.id.delete_tag:
                // Removes the saved video history and the visible tags together.
                SharedPreferencesUtils.clearAll(this,"biaoqian_video");
                taglayout.removeAllTags();
                // 清空内存中的历史，避免下次搜索时把旧记录重新写回
                biaoQianBean = null;
                break;

            default:
                break;
        }
    }

}
