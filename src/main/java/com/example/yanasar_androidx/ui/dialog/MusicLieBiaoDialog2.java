/*
 * Shows a bottom sheet listing EpisodeBean items in a RecyclerView and reports the tapped position
 * to a caller-supplied listener. The constructor stores the list, and onCreate builds the views
 * and hands the list to a BookDetailListNameAdapter. Tapping an item first dismisses the sheet and
 * then forwards the adapter position, while the close icon only dismisses. setOnClickListener has
 * to be called before an item is tapped, because the item handler calls the listener directly.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookDetailListNameAdapter;
import com.example.yanasar_androidx.helper.RtlGridLayoutManager;
import com.example.yanasar_androidx.http.response.EpisodeBean;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class MusicLieBiaoDialog2 extends BottomPopupView {

    private ImageView ic_close;
    private RecyclerView recyclerView;
    private BookDetailListNameAdapter bookVerticalAdapter;
    private List<EpisodeBean> mData;

    public MusicLieBiaoDialog2(Context context, List<EpisodeBean> list) {
        super(context);
        mData = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // The data is set after initView because the adapter is only created inside
        // initrecyclerView; moving this line earlier would call setData on a null adapter.
        bookVerticalAdapter.setData(mData);
    }


    @Override
    public BasePopupView show() {
        return super.show();
    }


    private void initView() {
        ic_close = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recyclerView);
        initrecyclerView();

        ic_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initrecyclerView() {
        bookVerticalAdapter = new BookDetailListNameAdapter(getContext());
        recyclerView.setLayoutManager(new RtlGridLayoutManager(getContext(),4));
        recyclerView.setAdapter(bookVerticalAdapter);
        bookVerticalAdapter.setOnClickListener(new BookDetailListNameAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pos) {
                // The sheet is dismissed before the caller hears of the choice, so the listener
                // runs while the popup is already closing.
                dismiss();
                onClickListener.onClickListener(pos);
            }
        });
    }

    /**
     * Receives the position reported by the adapter; it stays null until setOnClickListener is
     * called.
     */
    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickPopupListener {
        void onClickListener(int pos);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_music_liebiao;
    }

}
