/*
 * Helpers that drive the game app the way a user and the game page would. They start the stub SDK
 * server and launch MainActivity, grant its permissions, and sign in through the login dialog.
 * They also call the page's JavaScript bridge and open float-menu entries. controller holds the
 * current activity so each test class can destroy it in @After. Callers wait with await, which
 * sleeps and drains the main looper because network replies land on other threads.
 */
package com.zalvarex.g277;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.valnonor.sdk.SDKCenterActivity;
import com.valnonor.sdk.ValnonorSDKAppService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sdkstub.SdkServerStub;

// does the host's part: the stub SDK server, MainActivity's launch, the permission grant, the login dialog
public class AppDriver {

    /**
     * Set by each launch and shared statically, so only the latest launched activity is tracked.
     */
    public static ActivityController<MainActivity> controller;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // launched, permissions granted, the 2 s not yet passed
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port of the valnonor_api address so the app's requests reach
        // it. Later calls keep the first server.
        SdkServerStub.start(Uri.parse(app.getString(R.string.valnonor_api)).getPort());
        // Cleared so that no signed-in user carries over from an earlier test in the same run.
        ValnonorSDKAppService.userInfo = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Consuming the permission request leaves getNextStartedActivity free for later starts,
        // such as the SDK centre in menu.
        shadowOf(controller.get()).getNextStartedActivity(); // the permission request
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Request code 1 with two results of 0, which is PERMISSION_GRANTED, acts as the user's
        // grant. The login dialog follows 2 seconds later.
        controller.get().onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        return controller.get();
    }

    public static void signIn(String account) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static MainActivity start(String account) throws Exception {
        MainActivity activity = launch();
        // Advancing the main looper by 2 s brings up the login dialog. Sign-in then counts as done
        // once the game view has loaded a URL.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        signIn(account);
        await(() -> shadowOf(webView(activity)).getLastLoadedUrl() != null);
        return activity;
    }

    // runs the main looper until done, for at most 5 s
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s cap. On timeout it returns without failing, so callers
        // assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.root_web_view);
    }

    // the SDK adds it last to the activity's content
    public static Button floatButton(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // Null when the last child is not a Button, as after sign-out removes the float button.
        return last instanceof Button ? (Button) last : null;
    }

    // what the game page's JavaScript calls on window.android, on the WebView's bridge thread
    public static void js(MainActivity activity, String method, String... args) throws Exception {
        // Every argument is a String, so the bridge method is found by name and argument count. It
        // runs on a new single-thread executor, and get waits for it, rethrowing any failure
        // wrapped in an ExecutionException. Only then is the work it posted to the main looper
        // drained.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        Executors.newSingleThreadExecutor().submit(() -> m.invoke(bridge, (Object[]) args)).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // float button, then menu entry which; the SDK centre it starts, if any
    public static SDKCenterActivity menu(MainActivity activity, int which) throws Exception {
        floatButton(activity).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No intent means the entry started no activity, as with sign-out at entry 3.
        if (intent == null) {
            return null;
        }
        return Robolectric.buildActivity(SDKCenterActivity.class, intent).setup().get();
    }
}
