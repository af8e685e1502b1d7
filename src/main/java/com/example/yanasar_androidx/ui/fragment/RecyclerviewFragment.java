/*
 * Displays a list of books, supplied through the fragment arguments, as a vertical list and opens
 * the book detail screen on tap. newInstance stores the list in the arguments. initView creates
 * the adapter, and initData reads the list back and hands it to the adapter together with the
 * language setting. onResume re-reads the language so the rows redraw in the current one.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookVerticalAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;

import java.io.Serializable;
import java.util.List;

public final class RecyclerviewFragment extends MyFragment {

    private RecyclerView recyclerView;

    public List<BookBean> dataBeans;

    // 定义
    private BookVerticalAdapter bookVerticalAdapter;

    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }


    /**
     * The cast fails with ClassCastException unless the caller's list is Serializable (an
     * ArrayList is). Keeping it in the arguments under "data" lets the list come back when the
     * system recreates the fragment.
     */
    public static RecyclerviewFragment newInstance(List<BookBean> dataBeans) {
        RecyclerviewFragment fragment = new RecyclerviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) dataBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化控件自身属性
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        // 初始化recyclerView
        initrecyclerView();
    }

    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());

        // Unchecked cast of the list stored by newInstance. A fragment made without newInstance
        // has no arguments, and getArguments() then returns null.
        dataBeans = (List<BookBean>) getArguments().getSerializable("data");

        bookVerticalAdapter.yuYan = yuYan;
        bookVerticalAdapter.setData(dataBeans);
    }

    private void initrecyclerView() {
        //绑定 Adapter
        bookVerticalAdapter = new BookVerticalAdapter(getContext());
        //创建线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置Adapter
        recyclerView.setAdapter(bookVerticalAdapter);

        // 设置点击事件（每一项）
        bookVerticalAdapter.setOnClickListener(new BookVerticalAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pase) {
                // 跳转到图书详情，并将id传递过去
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // pase is a position in dataBeans, the list set in initData. The book's movie id
                // is sent under the "id" extra.
                intent.putExtra("id", dataBeans.get(pase).getMovie_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        bookVerticalAdapter.yuYan = yuYan;
        // Rebinds every row, so a language changed on another screen shows up when the user comes
        // back.
        bookVerticalAdapter.notifyDataSetChanged();
    }

}
