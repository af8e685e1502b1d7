/*
 * Runs the settings screen. initData reads the stored user and the language code yuYan, and
 * setYuYanData labels every row and the title from that code. onClick handles the rows: three open
 * GuanYuActivity, one switches language, and others clear the cache, log out or delete the account
 * after a confirm popup. The version row compares the app's version code with the server number
 * kept on the stored user. When an update exists, it asks for storage permission, downloads the
 * APK, checks that the APK is signed like the installed app, and then hands it to the system
 * installer. Clear cache, logout and account deletion all delete the same external folder
 * "YanSarFm".
 */
package com.example.yanasar_androidx.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.ActivityCollectorUtil;
import com.example.yanasar_androidx.helper.FileUtils;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.DeleteUser;
import com.example.yanasar_androidx.http.response.DeleteuserBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.other.AppConfig;
import com.example.yanasar_androidx.ui.dialog.BanBenDialog;
import com.example.yanasar_androidx.ui.dialog.XuanZeYuYanDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends MyActivity {
    /**
     * Loading popup opened in the download's onStart and closed from onComplete, onError and
     * onEnd, so it must be assigned before those callbacks run.
     */
    BasePopupView xPopup;
    /**
     * Logged-in user read from preferences in initData; account deletion takes its WeChat openid
     * and the version check takes its server version string.
     */
    private LoginBean userInfo = null;
    /**
     * Bound by init() and relabeled by setYuYanData whenever the language changes; tv_dir_size
     * instead shows the cache size or "0M".
     */
    private TextView tv_tuichudenglu,tv_dir_size,tv_qinglihuanchun,tv_guanyuwomen,tv_qiehuanyuyan,
    tv_yonghuxieyi,tv_yinsixieyi,tv_banbengengxin,tv_zhuxiao;
    private DeleteuserBean deleteuserBean;
    /**
     * Language code from preferences: "0" selects the *_han resources and the first set of
     * hard-coded texts, and any other value selects the other set. It is compared with equals, so
     * it must be non-null before setYuYanData or onClick runs.
     */
    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * init() binds the TextViews that initData and setYuYanData write to, so it has to run before
     * either of them.
     */
    @Override
    protected void initView() {
        init();
    }
    @Override
    protected void initData() {
        // Both values come from SharedPreferencesUtils; a null user means no one is logged in.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        // The cache is the "YanSarFm" folder at the root of external storage, the same path that
        // clear cache, logout and account deletion delete.
        File cachesDir = new File(Environment.getExternalStorageDirectory(), "YanSarFm");
        String dirSize = FileUtils.getDirSize(cachesDir);
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows "0M" instead of
        // a blank label.
        if (TextUtils.isEmpty(dirSize)){
            tv_dir_size.setText("0M");
        }else {
            tv_dir_size.setText(dirSize);
        }
        // Runs after yuYan is loaded, because the choice between the two label sets depends on it.
        setYuYanData();
    }
    /**
     * Sets the title and each row label from the two resource sets. tv_zhuxiao is the only row
     * whose text is a hard-coded string in both branches rather than a resource.
     */
    private void setYuYanData(){
        if (yuYan.equals("0")){
            getTitleBar().setTitle(getResources().getString(R.string.shezhi_han));
            tv_guanyuwomen.setText(getResources().getString(R.string.guanyuwomen_han));
            tv_qinglihuanchun.setText(getResources().getString(R.string.qingchuhuancun_han));
            tv_tuichudenglu.setText(getResources().getString(R.string.tuichudenglu_han));
            tv_zhuxiao.setText("\u6ce8\u9500");
            tv_qiehuanyuyan.setText(getResources().getString(R.string.qiehuan_han));

            tv_yinsixieyi.setText(getResources().getString(R.string.yinsixieyi_han));
            tv_yonghuxieyi.setText(getResources().getString(R.string.yonghuxieyi_han));
            tv_banbengengxin.setText(getResources().getString(R.string.banbengengxin_han));
        }else {
            getTitleBar().setTitle(getResources().getString(R.string.shezhi));
            tv_guanyuwomen.setText(getResources().getString(R.string.guanyuwomen));
            tv_qinglihuanchun.setText(getResources().getString(R.string.qingchuhuancun));
            tv_tuichudenglu.setText(getResources().getString(R.string.tuichudenglu));
            tv_qiehuanyuyan.setText(getResources().getString(R.string.qiehuan));
            tv_yinsixieyi.setText(getResources().getString(R.string.yinsixieyi));
            tv_yonghuxieyi.setText(getResources().getString(R.string.yonghuxieyi));
            tv_banbengengxin.setText(getResources().getString(R.string.banbengengxin));
            tv_zhuxiao.setText("\u0626\u06d5\u0632\u0627\u0644\u0627\u0642\u0646\u0649 \u0626\u06c6\u0686\u06c7\u0631\u06c7\u0634");
        }
    }
    /**
     * Only the logout and account-deletion TextViews are registered directly; the other actions
     * listen on their rela_* container ids, so a tap anywhere on the row fires them.
     */
    private void init(){
        tv_tuichudenglu=findViewById(R.id.tv_tuichudenglu);
        tv_dir_size=findViewById(R.id.tv_dir_size);
        tv_qinglihuanchun=findViewById(R.id.tv_qinglihuanchun);
        tv_guanyuwomen=findViewById(R.id.tv_guanyuwomen);
        tv_qiehuanyuyan=findViewById(R.id.tv_qiehuanyuyan);
        tv_yonghuxieyi=findViewById(R.id.tv_yonghuxieyi);
        tv_yinsixieyi=findViewById(R.id.tv_yinsixieyi);
        tv_banbengengxin=findViewById(R.id.tv_banbengengxin);
        tv_zhuxiao=findViewById(R.id.tv_zhuxiao);
        setOnClickListener(R.id.tv_tuichudenglu,R.id.rela_clearDir,R.id.rela_guanyuwomen,
                R.id.rela_qiehuanyuyan,R.id.rela_yinsixieyi,R.id.rela_yonghuxieyi,R.id.rela_banbengengxin,
                R.id.tv_zhuxiao);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The three GuanYuActivity rows differ only in the "type" extra: "1" for about-us, "2" for
        // the user-agreement row and "3" for the privacy row.
        switch (v.getId()){
            case R.id.rela_yonghuxieyi:
                Intent intentXieYi = new Intent(getContext(), GuanYuActivity.class);
                intentXieYi.putExtra("type","2");
                startActivity(intentXieYi);
                break;
            case R.id.rela_yinsixieyi:
                Intent intentYinSi = new Intent(getContext(), GuanYuActivity.class);
                intentYinSi.putExtra("type","3");
                startActivity(intentYinSi);
                break;
            case R.id.rela_qiehuanyuyan:
                chooisYuYan();
                break;
            case R.id.rela_guanyuwomen:
                Intent intent = new Intent(getContext(), GuanYuActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.rela_clearDir:
                // tuichudenglu, queding, quxiao and neirong are declared here but are in scope for
                // every later case of the switch, since its cases share one block. The logout and
                // account-deletion cases reuse them after assigning them again.
                String tuichudenglu;
                String queding = getResources().getString(R.string.queding);
                String quxiao = getResources().getString(R.string.quxiao);
                String neirong;
                // Both branches overwrite queding and quxiao, so the values given at their
                // declarations are only replaced here.
                if (yuYan.equals("0")){
                    tuichudenglu = getResources().getString(R.string.qingchuhuancun_han);
                    queding = getResources().getString(R.string.queding_han);
                    quxiao = getResources().getString(R.string.quxiao_han);
                    neirong = "\u6e05\u7406\u7f13\u5b58,\u5386\u53f2\u8bb0\u5f55\u89c2\u770b\u5185\u5bb9\u4f1a\u6d88\u5931";
                }else {
                    tuichudenglu = getResources().getString(R.string.qingchuhuancun);
                    queding = getResources().getString(R.string.queding);
                    quxiao = getResources().getString(R.string.quxiao);
                    neirong = "\u062a\u0627\u0632\u0644\u0649\u0633\u06ad\u0649\u0632 \u0633\u0627\u0642\u0644\u0627\u0646\u0645\u0649\u0644\u0644\u0649\u0631\u06ad\u0649\u0632 \u064a\u0648\u0642\u0627\u064a\u062f\u06c7";
                }
                // Confirm popup with title, message, cancel label, confirm label and confirm
                // listener; no cancel listener is passed, so cancelling only closes it.
                new XPopup.Builder(getContext())
                        .asConfirm(tuichudenglu, neirong, quxiao, queding, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes the cache folder and the "book_list" preference file.
                                // The size label is set to "0M" directly instead of being measured
                                // again.
                                File cachesDir = new File(Environment.getExternalStorageDirectory(), "YanSarFm");
                                FileUtils.deleteDir(cachesDir);
                                tv_dir_size.setText("0M");
                                SharedPreferencesUtils.clearAll(getContext(),"book_list");
                            }}, null, false)
                        .show();
                break;
            case R.id.tv_zhuxiao:
                String queren;
                String quxiao2;
                String msg;
                // Picks the button labels from resources and the title and message from hard-coded
                // texts for the current language.
                if (yuYan.equals("0")){
                    queren = getResources().getString(R.string.queding_han);
                    quxiao2 = getResources().getString(R.string.quxiao_han);
                    // Assigns the tuichudenglu variable declared in the clear-cache case, which is
                    // in scope here.
                    tuichudenglu = "\u6ce8\u9500\u8d26\u6237";
                    msg = "\u6ce8\u9500\u8d26\u6237\u4f1a\u5220\u9664\u672c\u7cfb\u7edf\u4e4b\u5185\u60a8\u7684\u6240\u6709\u4fe1\u606f\uff0c\u5305\u62ecVIP,\u89c2\u770b\u8bb0\u5f55\uff0c\u8ba2\u5355\u4fe1\u606f\u7b49\uff0c\u5982\u679c\u540c\u610f\u6ce8\u9500\uff0c\u8bf7\u5b89\u786e\u5b9a\u6309\u94ae\u6ce8\u9500\u60a8\u8d26\u6237\uff01";
                }else {
                    queren = getResources().getString(R.string.queding);
                    quxiao2 = getResources().getString(R.string.quxiao);
                    tuichudenglu = "\u0626\u06d5\u0632\u0627\u0644\u0627\u0642\u0646\u0649 \u0626\u06c6\u0686\u06c7\u0631\u06d5\u0645\u0633\u0649\u0632\u061f";
                    msg = "\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634 \u0626\u06c6\u0686\u06c7\u0631\u06af\u06d5\u0646\u062f\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0633\u06d0\u0633\u062a\u0649\u0645\u0627 \u0626\u0686\u0649\u0649\u062f\u0649\u0643\u0649 \u0628\u0627\u0631\u0644\u0649\u0642 \u0626\u06c7\u0686\u06c7\u0631\u0644\u0649\u0631\u0649\u06ad\u0649\u0632 \u0633\u06d0\u0633\u062a\u0649\u0645\u0649\u062f\u0649\u0646 \u0626\u06c6\u0686\u06c7\u0631\u06c7\u0644\u062f\u06c7\u060c\u0646\u0627\u06cb\u0627\u062f\u0627 VIP \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u06cb\u0627\u0642\u062a\u0649\u06ad\u0649\u0632 \u0628\u0648\u0644\u06c7\u067e \u0642\u0627\u0644\u0633\u0627 \u0642\u0627\u064a\u062a\u06c7\u0631\u06c7\u0644\u0645\u0627\u064a\u062f\u06c7!";
                }

                new XPopup.Builder(getContext())
                        .asConfirm(tuichudenglu, msg, quxiao2, queren, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The request is tied to the activity through the LifecycleOwner
                                // cast and sends the stored user's WeChat openid.
                                EasyHttp.get((LifecycleOwner) getContext())
                                        .api(new DeleteUser()
                                                .setopenid(userInfo.getWechat().getOpenid())).request(new OnHttpListener<HttpData<DeleteuserBean>>() {

                                    @Override
                                    public void onSucceed(HttpData<DeleteuserBean> result) {
                                        // Local data is wiped only when the response's data string
                                        // equals "ok". Any other value leaves everything as it was
                                        // and shows no message.
                                        if (result.getData().getstr().equals("ok")){
                                            // Removes the cache folder and clears preferences
                                            // through SharedPreferencesUtils before the FirstRun
                                            // flag is written below.
                                            File cachesDir = new File(Environment.getExternalStorageDirectory(), "YanSarFm");
                                            FileUtils.deleteDir(cachesDir);
                                            SharedPreferencesUtils.clear(getContext());
                                            // commit() writes synchronously, so First=true is
                                            // stored before every activity is finished and the
                                            // next launch takes the first-run path.
                                            getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", true).commit();
                                            // Finishes the collected activities and then this one,
                                            // without opening any new screen. Logout, by contrast,
                                            // starts LoginActivity.
                                            ActivityCollectorUtil.finishAllActivity();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        // A network or parse failure shows only the exception
                                        // message; the confirm popup has already closed.
                                        toast(e.getMessage());
                                    }
                                });
                            }}, null, false)
                        .show();
                break;
            case R.id.tv_tuichudenglu:
                // Both branches below reassign these three labels, so the values set here are
                // immediately replaced.
                tuichudenglu = getResources().getString(R.string.tuichudenglu);
                queding = getResources().getString(R.string.queding);
                quxiao = getResources().getString(R.string.quxiao);
                if (yuYan.equals("0")){
                    tuichudenglu = getResources().getString(R.string.tuichudenglu_han);
                    queding = getResources().getString(R.string.queding_han);
                    quxiao = getResources().getString(R.string.quxiao_han);
                    neirong = "\u9000\u51fa\u767b\u5f55\u5386\u53f2\u8bb0\u5f55\u89c2\u770b\u5185\u5bb9\u4f1a\u6d88\u5931";
                }else {
                    tuichudenglu = getResources().getString(R.string.tuichudenglu);
                    queding = getResources().getString(R.string.queding);
                    quxiao = getResources().getString(R.string.quxiao);
                    neirong = "\u0686\u0649\u0643\u0649\u0646\u0633\u0649\u06ad\u0649\u0632 \u0686\u06c8\u0634\u06c8\u0631\u06af\u06d5\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646\u0644\u0649\u0631\u0649\u06ad\u0649\u0632 \u0626\u06c6\u0686\u06c7\u067e \u0643\u0649\u062a\u062f\u06c7";
                }
                new XPopup.Builder(getContext())
                        .asConfirm(tuichudenglu, neirong, quxiao, queding, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Wipes the same cache folder and preferences as account deletion.
                                // LoginActivity is started after finishAllActivity, so it is not
                                // among the activities that call closes, and then this activity
                                // finishes.
                                File cachesDir = new File(Environment.getExternalStorageDirectory(), "YanSarFm");
                                FileUtils.deleteDir(cachesDir);
                                SharedPreferencesUtils.clear(getContext());
                                ActivityCollectorUtil.finishAllActivity();
                                startActivity(LoginActivity.class);
                                finish();
                            }}, null, false)
                        .show();
                break;
            case R.id.rela_banbengengxin:
                // The server version string is parsed as an int and compared with the app's
                // version code. For example, code 5 with "6" opens the update dialog, while code 5
                // with "5" or "4" shows the latest-version toast.
                if (AppConfig.getVersionCode() < Integer.parseInt(userInfo.getUser().getBanben())){
                    setBanBen();
                }else {
                    if (yuYan.equals("0")){
                        toast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                    }else {
                        toast("\u0626\u0649\u0634\u0649\u0644\u062a\u0649\u06cb\u0627\u062a\u0642\u0649\u0646\u0649\u06ad\u0649\u0632 \u0626\u06d5\u06ad \u064a\u06d0\u06ad\u0649 \u0646\u06d5\u0634\u0649\u0631\u0643\u06d5\u0646");
                    }
                }
                break;
        }
    }
    /**
     * Shows the language dialog. When a choice is made, it is saved under "yuyan", copied into
     * yuYan and the labels are redrawn at once, without restarting the screen. The listener is
     * attached right after show(), before the user can tap a choice.
     */
    private void chooisYuYan(){
        XuanZeYuYanDialog fenXiangDialog = new XuanZeYuYanDialog(getContext());
        new XPopup.Builder(getContext())
                .hasStatusBarShadow(true)
                .asCustom(fenXiangDialog)
                .show();
        /**
         * @设置点击监听
         */
        fenXiangDialog.setOnClickListener(new XuanZeYuYanDialog.OnClickPopupListener() {
            @Override
            public void onClickListener(String choice) {
                SharedPreferencesUtils.setParam(getContext(),"yuyan",choice+"");
                yuYan=choice;
                setYuYanData();
            }
        });
    }
    /**
     * Holds the most recent update dialog; each call to setBanBen replaces it.
     */
    private BanBenDialog fenXiangDialog;
    /**
     * Opens the update dialog in the current language. Its button requests both storage
     * permissions, and the download starts only when all of them are granted; a partial grant does
     * nothing.
     */
    private void setBanBen(){
        fenXiangDialog = new BanBenDialog(getContext(),yuYan);
        new XPopup.Builder(getContext())
                .hasStatusBarShadow(true)
                .asCustom(fenXiangDialog)
                .show();
        /**
         * @设置点击监听
         */
        fenXiangDialog.setOnClickListener(new BanBenDialog.OnClickPopupListener() {
            @Override
            public void onClickListener() {
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    downloadApk(ReleaseServer.apkUrl);
                                }
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // never is true when the user has refused permanently. Only then
                                // is the system permission page opened after the toast.
                                if (never) {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(getContext());
                                } else {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                }
                            }
                        });
            }
        });
    }
    /**
     * Downloads with GET into "YanAsar.apk" at the external storage root; the download is bound to
     * this activity. Control then flows onStart, then onComplete or onError, then onEnd.
     */
    private void downloadApk(String apkUrl) {
        EasyHttp.download(this)
                .method(HttpMethod.GET) // 下载方式
                .file(new File(Environment.getExternalStorageDirectory(), "YanAsar.apk"))
                .url(apkUrl)
                .listener(new OnDownloadListener() { // 监听器回调

                    @Override
                    public void onStart(File file) {
                        // Shows a loading popup that a tap outside cannot close, in the current
                        // language, and stores it in xPopup for the later callbacks.
                        if (yuYan.equals("0")){
                            xPopup = new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .asLoading(getResources().getString(R.string.zhengzaixiazai_han))
                                    .show();
                        }else {
                            xPopup = new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .asLoading(getResources().getString(R.string.zhengzaixiazai))
                                    .show();
                        }
                    }
                    // Progress is ignored, so the user sees only the loading popup and no
                    // percentage.
                    @Override
                    public void onProgress(File file, long progress, long max, int percent) {
                    }
                    @Override
                    public void onComplete(File file) {
                        // The file is installed only if it carries this app's package name and
                        // signatures. Otherwise it shows the download-failed toast, closes the
                        // popup, deletes the file and returns before any install.
                        if (!isSignedLikeThisApp(getContext(), file)) {
                            if (yuYan.equals("0")){
                                toast(getResources().getString(R.string.xiazaishibai_han));
                            }else {
                                toast(getResources().getString(R.string.xiazaishibai));
                            }
                            xPopup.dismiss();
                            file.delete();
                            return;
                        }
                        if (yuYan.equals("0")){
                            toast(getResources().getString(R.string.xiazaiwancheng_han));
                        }else {
                            toast(getResources().getString(R.string.xiazaiwancheng));
                        }
                        // The popup is closed before installApk, because installApk may first show
                        // a permission request.
                        xPopup.dismiss();
                        installApk(getContext(), file);
                    }
                    @Override
                    public void onError(File file, Exception e) {
                        if (yuYan.equals("0")){
                            toast(getResources().getString(R.string.xiazaishibai_han));
                        }else {
                            toast(getResources().getString(R.string.xiazaishibai));
                        }
                        xPopup.dismiss();
                    }
                    // Closes the loading popup once more at the end of the download, after
                    // whichever of onComplete or onError ran.
                    @Override
                    public void onEnd(File file) {
                        xPopup.dismiss();
                    }

                })
                .start();
    }
    /**
     * Reads the archive's package info with its signatures and returns false if the file cannot be
     * parsed, is unsigned, or declares another package name. It then compares the signature arrays
     * with the installed app's through Arrays.equals, which needs the same length and each
     * Signature equal in order. NameNotFoundException also gives false.
     */
    private boolean isSignedLikeThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Asks for REQUEST_INSTALL_PACKAGES, and only when it is granted opens the system installer
     * with an ACTION_VIEW intent. If permission is denied, nothing happens and the downloaded file
     * stays where it is.
     */
    private void installApk(Context context, File file) {
        XXPermissions.with(getActivity())
        .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    Intent install = new Intent();
                    install.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    // From Android 7.0 (API 24), the APK is shared through the FileProvider
                    // authority "<package>.provider", which must match the provider declared for
                    // this app; earlier versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0以上  访问FileProvider获取文件的uri
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        //授予对文件读写的权限
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        //Android 7.0以下
                        uri = Uri.fromFile(file);
                    }
                    // This MIME type marks the data as an Android package, so the system installer
                    // handles the intent.
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is added because the intent is started from the passed Context
                    // rather than through the activity's own startActivity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
            @Override
            public void noPermission(List<String> denied, boolean never) {
            }
        });

    }
}
