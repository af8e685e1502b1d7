/*
 * Bottom popup that shows the current StarrySky play list as a four-column grid. Tapping an item
 * reports its position to the listener and then dismisses; the close icon only dismisses.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookDetailListNameAdapter2;
import com.example.yanasar_androidx.helper.RtlGridLayoutManager;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzx.starrysky.StarrySky;

public class MusicLieBiaoDialog extends BottomPopupView {
    /**
     * Used by the adapter click callback without a check, so it must be set before the first item
     * tap.
     */
    private  OnClickPopupListener onClickListener;
    private ImageView ic_close;
    private RecyclerView recyclerView;
    private BookDetailListNameAdapter2 bookVerticalAdapter;

    public MusicLieBiaoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // The adapter is created inside initView, so this must come after it. The list is read
        // once here, and later play-list changes do not reach an open popup.
        bookVerticalAdapter.setData(StarrySky.with().getPlayList());
    }

    @Override
    public BasePopupView show() {
        return super.show();
    }
    private void initView(){

        ic_close=findViewById(R.id.close);
        recyclerView=findViewById(R.id.recyclerView);
        initrecyclerView();
        ic_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }
    private void initrecyclerView(){
        // The adapter's item clicks are wired to this popup's listener here, once per onCreate.
        bookVerticalAdapter = new BookDetailListNameAdapter2(getContext());
        // 网格布局管理器
        // A span count of 4 lays out four items per row.
        recyclerView.setLayoutManager(new RtlGridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(bookVerticalAdapter);
        bookVerticalAdapter.setOnClickListener(new BookDetailListNameAdapter2.OnClickListener() {
            @Override
            public void onClickListener(int position) {

                // The listener runs before dismiss, receiving the adapter position as given by
                // BookDetailListNameAdapter2.
                onClickListener.onClickListener(position);
                dismiss();
            }
        });

    }
    public void setOnClickListener(OnClickPopupListener onClickListening){
        //赋值
        onClickListener = onClickListening;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_music_liebiao;
    }


    public interface OnClickPopupListener {
        /**
         * pos is the adapter position of the tapped item.
         */
        void onClickListener(int pos);

    }
}
