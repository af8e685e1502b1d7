/*
 * Lists the video files stored under a fixed folder on external storage in a two-column grid. The
 * file list is read from the folder on first load and again on each pull-to-refresh, and kept as a
 * list of File objects that the adapter positions index into. A tap plays the file fullscreen with
 * JzvdStd; a long press confirms and then deletes the file from disk and from the list. An empty
 * or unreadable folder shows the empty hint layout.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.VideoGridListFileAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.FileUtils;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.widget.HintLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频网格下载
 */
public final class XiaZaiVideoGridFragment extends MyFragment
        implements StatusAction {
    private HintLayout hint_layout;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recommend_list;
    private VideoGridListFileAdapter videoGridListFileAdapter;

    /**
     * Rebuilt as a new list on every load; taps and deletes use adapter positions as indexes into
     * it.
     */
    private List<File> videoBeans;
    private LoginBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guankan_lishi;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        // Needs the adapter from initView, so initView must run first.
        File[] fileList = getAllDataFile();
        videoBeans = new ArrayList<>();
        // File.listFiles returns null when the folder does not exist or cannot be read, so null
        // and an empty folder both lead to the empty hint.
        if (fileList!=null && fileList.length>0){
            for (int i =0;i<fileList.length;i++){
                videoBeans.add(fileList[i]);
            }
            videoGridListFileAdapter.setData(videoBeans);
        }else {
            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
        }
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloading is a synchronous folder listing, so the refresh indicator is closed
                // right away.
                swipeRefreshLayout.finishRefresh();
                File[] fileList = getAllDataFile();
                videoBeans = new ArrayList<>();
                if (fileList!=null && fileList.length>0){
                    for (int i =0;i<fileList.length;i++){
                        videoBeans.add(fileList[i]);
                    }
                    videoGridListFileAdapter.setData(videoBeans);
                    showComplete();
                }else {
                    showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
                }
            }
        });
        initrecyclerView();
    }

    private void initrecyclerView() {
        videoGridListFileAdapter = new VideoGridListFileAdapter(getContext());
        // Two columns per row.
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(),2));
        recommend_list.setAdapter(videoGridListFileAdapter);
        videoGridListFileAdapter.setOnClickListener(new VideoGridListFileAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The absolute path is passed as the playback URL, with an empty title.
                String url = videoBeans.get(position).getAbsolutePath();
                JzvdStd.startFullscreenDirectly(getContext(),JzvdStd.class,url,"");
            }

            @Override
            public void onLongClickListener(final int postion) {
                String videoName = videoBeans.get(postion).getName();
                // The dialog title is the one the grid shows.
                new XPopup.Builder(getContext()).asConfirm(VideoGridListFileAdapter.title(videoName),getResources().getString(R.string.quedingshanchucishipinme),getResources().getString(R.string.quxiao),getResources().getString(R.string.queding),new OnConfirmListener(){
                    @Override
                    public void onConfirm() {
                        // The file is deleted before its entry leaves the list; the grid is then
                        // redrawn or, if that was the last file, replaced by the empty hint.
                        FileUtils.deleteFile(videoBeans.get(postion).getAbsoluteFile());
                        videoBeans.remove(postion);
                        if (videoBeans != null && videoBeans.size()>0){
                            videoGridListFileAdapter.notifyDataSetChanged();
                        }else {
                            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
                        }
                    }
                }, null, false).show();

            }
        });
    }
    public File[] getAllDataFile() {
        String filePath=Environment.getExternalStorageDirectory() + "/YanSarFm/Video/";
        File file = new File(filePath);
        // File.listFiles gives no particular order, so the grid order follows whatever the file
        // system returns.
        return file.listFiles(); //列出该文件夹里面的视频文件
    }

    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }
}
