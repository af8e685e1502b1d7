package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.example.yanasar_androidx.ui.activity.HomeActivity;
import com.example.yanasar_androidx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import android.widget.CheckBox;
import org.robolectric.shadows.ShadowDialog;

import com.hjq.http.EasyConfig;
import com.lzx.starrysky.StarrySky;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the tests and the start command: the stand-in server on a loopback
 * port (ReleaseServer's setting points at it), the launcher activity, and each activity the app
 * asks Android to start.
 */
public final class Host {
    private static BackendServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private Host() {}

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0, new File("stubs/backend/data.json"));
            System.setProperty("release.baseUrl", server.baseUrl());
            System.setProperty("release.baseUrl2", server.baseUrl2());
            System.setProperty("release.apkUrl", server.apkUrl());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher activity as Android would. */
    public static Activity launch() {
        server();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /**
     * From the launch to the home screen as a user gets there: agrees to the privacy terms, skips
     * the splash, logs in through WeChat with the given code and picks the language ("0" Chinese,
     * "1" Uyghur) on the first home open.
     */
    public static HomeActivity home(String code, String language) {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        next().findViewById(R.id.time_next).performClick();
        Activity login = next();
        ((CheckBox) login.findViewById(R.id.check_view)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        wechat(WXEntryActivity.class, resp);
        waitFor("the login", () -> shadowOf(app()).peekNextStartedActivity() != null);
        HomeActivity home = next();
        ShadowDialog.getLatestDialog().findViewById("0".equals(language) ? R.id.line_hanyu : R.id.line_weiyu).performClick();
        idle();
        return home;
    }

    /** Starts the activity an intent names, through its whole start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        server();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            screens.add(controller);
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens the host started that are still alive. */
    public static void close() {
        for (ActivityController<?> controller : screens) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        screens.clear();
        // the app's process ends with the test: its player goes too
        if (ReflectionHelpers.getStaticField(StarrySky.class, "sPlayer") != null) {
            StarrySky.with().stopMusic();
            ReflectionHelpers.setStaticField(StarrySky.class, "sPlayer", null);
        }
        idle();
    }

    /** Pauses and resumes a screen the host started, as returning to it does. */
    public static void resume(Activity activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The next activity the app asked to start, started; null when it asked for none. */
    public static <T extends Activity> T next() {
        Intent intent = nextIntent();
        return intent == null ? null : start(intent);
    }

    public static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs what is due on the main looper, and destroys the screens that finished, as Android does. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
        for (ActivityController<?> controller : new ArrayList<>(screens)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
                shadowOf(getMainLooper()).idle();
            }
        }
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void pass(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether no request is under way. */
    public static boolean quiet() {
        return EasyConfig.getInstance() == null || EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0;
    }

    /**
     * Runs the main looper until the condition holds and no request is still under way (network
     * answers arrive on it), so that a late answer can't change the screen afterwards.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            boolean quiet = quiet();
            idle();
            if (quiet && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Plays WeChat's part: starts the app's wxapi activity with the response WeChat sends back,
     * signed with the SDK's own message checksum.
     */
    public static Activity wechat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + resp.openId;
        Intent intent = new Intent(app(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        return start(intent);
    }

    /** Posts a form straight to the stand-in server (path from its root, e.g. "/api/Appapi/messages"); its answer. */
    public static JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Every visible text of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
