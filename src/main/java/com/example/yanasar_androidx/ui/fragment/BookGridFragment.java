/*
 * Shows a list of books handed in at creation in a three-column grid. newInstance stores the list
 * in the arguments bundle under "data". initView builds the RecyclerView and its adapter, and
 * initData then reads the list back and gives it to that adapter, so initView must run first.
 * Tapping a cell only shows a toast with its position.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookGridAdapter2;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.http.response.BookBean;

import java.io.Serializable;
import java.util.List;

public final class BookGridFragment extends MyFragment {
    private RecyclerView recyclerView;
    private BookGridAdapter2 bookGridAdapter2;
    /** This fragment's own list, read from its arguments. */
    public List<BookBean> dataBeans;
    public BookGridFragment() {
        // Required empty public constructor
    }

    /** Keeps the list in the fragment's arguments, so each instance shows its own, also after recreation. */
    public static BookGridFragment newInstance(List<BookBean> _dataBeans) {
        BookGridFragment fragment = new BookGridFragment();
        Bundle args = new Bundle();
        // The cast requires the list passed in to be a Serializable implementation such as
        // ArrayList; any other list fails here with a ClassCastException.
        args.putSerializable("data", (Serializable) _dataBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_padding5;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init(){
        recyclerView=findViewById(R.id.list);
        initrecyclerView();

    }

    @Override
    protected void initData() {
        // Reads the same "data" key that newInstance wrote, so the fragment must be created
        // through newInstance to have arguments here.
        dataBeans = (List<BookBean>) getArguments().getSerializable("data");
        bookGridAdapter2.setData(dataBeans);
    }

    private void initrecyclerView(){
        bookGridAdapter2 = new BookGridAdapter2(getContext());
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(bookGridAdapter2);
        bookGridAdapter2.setOnClickListener(new BookGridAdapter2.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                toast(position);
            }
        });
    }
}
