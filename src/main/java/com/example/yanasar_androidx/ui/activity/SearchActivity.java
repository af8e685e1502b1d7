/*
 * Searches books by keyword and shows the results in a two-column grid; tapping a result opens
 * BookDetailActivity with that book's movie id. Recent keywords live in a BiaoQianBean that is
 * shown as tags and saved as JSON under "biaoqian_book". Tapping a tag runs its search again.
 * initView must run before initData, because initData writes into the adapter that init creates.
 * The saved yuYan value chooses between two sets of label strings.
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
import com.example.yanasar_androidx.adapter.BookGridListAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.BookSearchApi;
import com.example.yanasar_androidx.http.response.BiaoQianBean;
import com.example.yanasar_androidx.http.response.BookBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyActivity {

    private TextView btn_search;
    private RecyclerView recommend_list;
    private TagContainerLayout taglayout;
    private EditText et_search;
    private TextView tv_lishi;
    /**
     * The in-memory search history: loaded in initData, changed and saved again on each new
     * keyword, and set to null by the delete button.
     */
    private BiaoQianBean biaoQianBean;
    /**
     * The latest result list; grid clicks index into it, and it is the same list passed to the
     * adapter.
     */
    private List<BookBean> bookBeanList;
    private BookGridListAdapter bookGridListAdapter;
    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        // The language value is copied into the adapter before any results arrive, so the first
        // data it shows already uses it.
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        bookGridListAdapter.yuYan = yuYan;
        biaoQianBean = SharedPreferencesUtils.getBiaoQianBook(getContext());
        // Tags are set only for a history that has at least one word; otherwise the tag area stays
        // empty.
        if (biaoQianBean!=null&&biaoQianBean.getList()!=null&&biaoQianBean.getList().size()>0){
            taglayout.setTags(biaoQianBean.getList());
        }
        setYuYanData();
    }

    private void setYuYanData() {
        // Only the exact value "0" selects the _han strings; any other value uses the default set.
        if (yuYan.equals("0")){
            btn_search.setText(getResources().getString(R.string.sousuo_han));
            et_search.setHint(getResources().getString(R.string.sousuo_han));
            tv_lishi.setText(getResources().getString(R.string.sousuolishi_han));
        }else {
            btn_search.setText(getResources().getString(R.string.sou));
            et_search.setHint(getResources().getString(R.string.sousuo));
            tv_lishi.setText(getResources().getString(R.string.sousuolishi));
        }
    }

    private void init() {
        taglayout = findViewById(R.id.taglayout);
        recommend_list = findViewById(R.id.recyclerView);
        et_search = findViewById(R.id.et_search);
        btn_search = findViewById(R.id.btn_search);
        tv_lishi = findViewById(R.id.tv_lishi);
        setOnClickListener(R.id.btn_search,R.id.back,R.id.delete_tag);

        initTag();
        initrecyclerView();
    }

    /**
     * Styles the tag cloud with white backgrounds, grey borders and text, right gravity and the
     * ugfont asset typeface. A tag tap searches for that tag's text, and the long-click, drag and
     * cross callbacks do nothing.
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
        bookGridListAdapter = new BookGridListAdapter(getContext());
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recommend_list.setAdapter(bookGridListAdapter);
        // The position is read from bookBeanList, which matches the adapter's rows because both
        // hold the same list.
        bookGridListAdapter.setOnClickListener(new BookGridListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {

                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("id",bookBeanList.get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the keyword and, on success, replaces bookBeanList and hands the same list to the
     * adapter; on failure, the exception message is toasted.
     */
    private void getSearchData(String key) {
        EasyHttp.post(this)
                .api(new BookSearchApi().setKey(key))
                .request(new OnHttpListener<HttpData<List<BookBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookBean>> result) {
                        bookBeanList = result.getData();
                        bookGridListAdapter.setData(bookBeanList);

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

                // The input is trimmed, so blank or whitespace-only text sends nothing and saves
                // nothing.
                String search = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search)){
                    getSearchData(search);
                    // A keyword already in the history returns right away: the search is still
                    // sent, but nothing is written.
                    if (biaoQianBean!=null&&biaoQianBean.getList()!=null&&biaoQianBean.getList().size()>0){
                        for (int i =0 ;i<biaoQianBean.getList().size();i++){
                            if (biaoQianBean.getList().get(i).equals(search)){
                                return;
                            }
                        }
                        // The oldest word is dropped only when more than 10 are stored, and before
                        // adding: 11 stored becomes 10 and then 11 again, while 10 stored becomes
                        // 11. The history therefore peaks at 11 words.
                        if (biaoQianBean.getList().size()>10){
                            biaoQianBean.getList().remove(0);
                        }
                        biaoQianBean.getList().add(search);
                    }else {
                        // Covers a null bean, a null list or an empty list; each is replaced with
                        // a fresh bean holding only this keyword.
                        biaoQianBean = new BiaoQianBean();
                        List<String> list = new ArrayList<>();
                        list.add(search);
                        biaoQianBean.setList(list);
                    }
                    // The whole bean is saved as JSON. The tag view is not changed here; saved
                    // words appear as tags the next time initData loads them.
                    SharedPreferencesUtils.setParam(this,"biaoqian_book",new Gson().toJson(biaoQianBean));


                }
                break;
            case R.id.delete_tag:
                // Removes the saved history and the visible tags together.
                SharedPreferencesUtils.clearAll(this,"biaoqian_book");
                taglayout.removeAllTags();
                // 清空内存中的历史，避免下次搜索时把旧记录重新写回
                biaoQianBean = null;
                break;

            default:

                break;
        }
    }

}
