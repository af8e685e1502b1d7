/*
 * Binds a list of BookBean from MyAdapter's data to rows built from the layout chosen at
 * construction. The public constructor uses book_vertical_item, and the package-private one lets a
 * subclass supply another row layout. Each bind fills the title, author, description, VIP badge
 * and cover from the bean at that position. A tap on the row is routed to the registered listener
 * with that position. Both yuYan and the listener are read at bind or tap time, not at
 * construction.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

/**
 * Vertical list of books: cover with VIP badge, title in the chosen language, author and a short
 * description.
 */
public class BookVerticalAdapter extends MyAdapter<BookBean> {

    /**
     * Read inside the tap lambda only when a tap happens, so a listener set after rows are bound
     * still receives their taps.
     */
    private OnClickListener onClickListener;
    /**
     * Set before the first bind. "0" titles a row with getMovie_actor (Chinese), anything else with
     * getName.
     */
    public String yuYan;
    /**
     * The row layout each ViewHolder inflates. It is final, so every row of one adapter uses the
     * same layout.
     */
    private final int itemLayout;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookVerticalAdapter(Context context) {
        this(context, R.layout.book_vertical_item);
    }

    /**
     * Package-private so that subclasses in this package, such as BookVerticalAdapter2, can swap
     * the row layout and keep the binding code.
     */
    BookVerticalAdapter(Context context, @LayoutRes int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
    }

    @Override
    public int getItemCount() {
        // Gives zero rows while no list has been set or after clearData, because getData is then
        // null.
        return getData() != null ? getData().size() : 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView iv_head = findViewById(R.id.img);
        ImageView vip = findViewById(R.id.vip);
        TextView title = findViewById(R.id.name);
        TextView author = findViewById(R.id.tv_author);
        TextView detail = findViewById(R.id.tv_desc);

        ViewHolder() {
            super(itemLayout);
        }

        @Override
        public void onBindView(int position) {
            BookBean bean = getData().get(position);
            // The test is called on the literal "0", so a null yuYan does not fail; it falls
            // through to getName.
            title.setText("0".equals(yuYan) ? bean.getMovie_actor() : bean.getName());
            author.setText(bean.getAuthor_name());
            detail.setText(bean.getDetail());
            // The badge shows for any non-zero flag, not only 1.
            vip.setVisibility(bean.getIs_vip_movie() == 0 ? View.GONE : View.VISIBLE);
            String pic = ReleaseServer.picture(bean.getMovie_pic_h());
            GlideApp.with(getContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.empty_gao)
                            .error(R.drawable.empty_gao))
                    .load(pic)
                    .into(iv_head);
            // Captures the position at bind time. A recycled row is bound again, and the new bind
            // replaces this listener with one for the new position.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(position));
        }
    }
}
