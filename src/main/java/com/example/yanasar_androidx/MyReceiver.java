/*
 * Handles JPush broadcasts by matching the intent action. Registration, custom-message and
 * received-notification broadcasts are only logged. An opened notification is parsed and starts
 * the book, video or web screen that matches its payload. onReceive dispatches to
 * receivingNotification, which logs the title, alert and extra, or to openNotification, which
 * reads type, id and url from the JSON extra and builds the intent.
 */
package com.example.yanasar_androidx;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.helper.Logger;

import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    /**
     * Looked up once, on the first broadcast, and reused by later broadcasts to the same receiver
     * instance.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.nm == null) {
            this.nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle extras = intent.getExtras();
        // Every broadcast is logged with its extras, including actions that are not handled.
        Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + extras);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, extras);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "用户点击打开了通知");
            openNotification(context, extras);
        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Only writes the notification fields to the log; it neither shows nor changes the
     * notification.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        Logger.d(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        Logger.d(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        Logger.d(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));
    }

    // Opens the screen named by the "type" extra: 1 = book, 2 = video, 3 = web page.
    private void openNotification(Context context, Bundle bundle) {
        // When the extra is absent this is null, and the JSONObject constructor throws, so the
        // catch below also covers notifications without extras: the method returns and nothing
        // opens.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String type;
        String id;
        String url;
        try {
            JSONObject json = new JSONObject(extra);
            // optString gives an empty string for an absent key, so a payload without type matches
            // none of the branches below and opens nothing.
            type = json.optString("type");
            id = json.optString("id");
            url = json.optString("url");
        } catch (Exception unused) {
            return;
        }
        if ("1".equals(type)) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", id);
            context.startActivity(intent);
        } else if ("2".equals(type)) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The video screen gets the id under the key "video", whereas the book screen gets it
            // under "id".
            intent.putExtra("video", id);
            context.startActivity(intent);
        } else if ("3".equals(type)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // All notification extras are copied first and url is put afterwards, so the parsed
            // url replaces any extra already named "url".
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
