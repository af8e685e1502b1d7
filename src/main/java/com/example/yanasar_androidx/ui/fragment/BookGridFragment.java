package com.example.yanasar_androidx.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookGridAdapter2;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.http.response.BookBean;

import java.util.List;

public final class BookGridFragment extends MyFragment {
    private RecyclerView recyclerView;
    private BookGridAdapter2 bookGridAdapter2;
    /**
     * Static, so every instance shares one list; each newInstance call replaces it for all
     * existing instances too.
     */
    public static List<BookBean> dataBeans;
    public BookGridFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the list in the static field rather than in arguments, so the fragment shows whatever
     * the most recent call supplied.
     */
    public static BookGridFragment newInstance(List<BookBean> _dataBeans) {
        BookGridFragment.dataBeans=_dataBeans;
        return new BookGridFragment();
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
        // Needs the adapter created in initView, so initView must have run before this.
        bookGridAdapter2.setData(dataBeans);
    }

    private void initrecyclerView(){
        bookGridAdapter2 = new BookGridAdapter2(getContext());
        // Three books per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(bookGridAdapter2);
        bookGridAdapter2.setOnClickListener(new BookGridAdapter2.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                toast(position);
            }
        });
    }
}
