/*
 * Robolectric tests of MainActivity with the SDK: the permission request and the 2 s delay before
 * the login dialog, and sign-in loading the game page with a signed login address. They also cover
 * the empty-account failure and the page's login, pay, upload and logout calls. The back-key
 * confirm and the float button across the lifecycle and sign-out are checked as well.
 */
package com.zalvarex.g277;

import static com.zalvarex.g277.AppDriver.await;
import static com.zalvarex.g277.AppDriver.floatButton;
import static com.zalvarex.g277.AppDriver.js;
import static com.zalvarex.g277.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valnonor.sdk.util.Md5Util;

import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.TreeMap;

import sdkstub.SdkServerStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppDriver.controller.destroy();
    }

    @Test
    public void startAsksPermissionsAndShowsLoginTwoSecondsAfterTheGrant() throws Exception {
        MainActivity activity = AppDriver.launch();
        // Two permissions must be requested, and the background image must come from
        // R.mipmap.v_bg.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(R.mipmap.v_bg, shadowOf(((ImageView) activity.findViewById(R.id.gameBg)).getDrawable()).getCreatedFromResId());
        // After 1900 ms there is no dialog yet, and 100 ms more shows it, which pins the delay at
        // 2 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void signInLoadsTheGameAndSendsASignedLoginUrl() throws Exception {
        MainActivity activity = AppDriver.start("alice");
        WebView webView = webView(activity);
        // Sign-in must load the zy_app_url page and add the float button.
        assertEquals(activity.getString(R.string.zy_app_url), shadowOf(webView).getLastLoadedUrl());
        assertNotNull(floatButton(activity));

        // Calling onPageFinished by hand makes the client evaluate the checkanLogin call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:checkanLogin("));
        // 24 is the length of "javascript:checkanLogin(". Dropping that prefix and the last two
        // characters leaves a JSON string literal, which JSONTokener unquotes.
        Uri login = Uri.parse((String) new JSONTokener(js.substring(24, js.length() - 2)).nextValue());
        assertEquals("/h5/login", login.getPath());
        assertEquals("alice", login.getQueryParameter("username"));
        assertEquals("277", login.getQueryParameter("gameid"));
        // sdk_sign: md5 of the other parameters sorted by name, then the sign key
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String name : login.getQueryParameterNames()) {
            sorted.put(name, login.getQueryParameter(name));
        }
        sorted.remove("sdk_sign");
        // Example: the sorted map {a=1, b=2} prints "{a=1, b=2}". The pattern strips the braces
        // and ", " to give "a=1b=2", and the sign_key string is appended before hashing.
        String content = sorted.toString().replaceAll("[{}]|, ", "") + activity.getString(R.string.sign_key);
        assertEquals(Md5Util.md5(content), login.getQueryParameter("sdk_sign"));
    }

    @Test
    public void emptyAccountFailsAndTheDialogStays() throws Exception {
        AppDriver.launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // An empty account must give the 登录失败 toast and leave the login dialog showing for another
        // try.
        AppDriver.signIn("");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void checkanLoginCallbackLogsInOrShowsTheMessage() throws Exception {
        MainActivity activity = AppDriver.start("bob");
        // With c 0, the app must call g2bLogin with a game address holding the openId, and the
        // expected text shows its slash after two rounds of JSON escaping. With c 1, the message m
        // must become the dialog text.
        js(activity, "checkanLoginCallback", "{\"c\":0,\"d\":{\"openId\":\"o42\"}}");
        String js = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:g2bLogin(") && js.contains("h5\\\\\\/game?openId=o42") && js.contains("platform"));

        js(activity, "checkanLoginCallback", "{\"c\":1,\"m\":\"账号已封禁\"}");
        assertEquals("账号已封禁", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void payAndUploadReachTheSdkServer() throws Exception {
        MainActivity activity = AppDriver.start("carol");
        // The test expects money=12 for the amount 1200, the order id as attach, and the upload's
        // level as rolelevel. await waits for the upload in the stub's request log.
        js(activity, "pay", "{\"c\":0,\"d\":{\"amount\":1200,\"orderId\":\"ord-7\",\"data\":"
                + "{\"ext\":3,\"srvidname\":\"s1\",\"cproleid\":\"r-7\",\"subject\":\"60元宝\"}}}");
        js(activity, "upload", "{\"data\":{\"power\":\"9\",\"currency\":\"0\",\"vip\":\"1\",\"action\":\"level_up\","
                + "\"pfid\":\"1\",\"srvid\":\"3\",\"srvidname\":\"s3\",\"rolename\":\"Carolus\",\"cproleid\":\"r-7\",\"rolelevel\":\"31\"}}");
        await(() -> SdkServerStub.requests.toString().contains("rolename=Carolus"));
        String requests = SdkServerStub.requests.toString();
        assertTrue(requests, requests.contains("money=12") && requests.contains("attach=ord-7") && requests.contains("rolelevel=31"));
    }

    @Test
    public void logoutFromTheGameShowsTheElsewhereDialog() throws Exception {
        MainActivity activity = AppDriver.start("dave");
        // A logout from the page must show a dialog whose message mentions 其他设备.
        js(activity, "logout");
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("其他设备"));
    }

    @Test
    public void backKeyAsksAndFinishes() throws Exception {
        MainActivity activity = AppDriver.start("erin");
        // Back first asks for confirmation; the positive button then finishes the activity, which
        // await allows to happen after posted work.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatButtonFollowsTheLifecycleAndSignOutSignsInAgain() throws Exception {
        MainActivity activity = AppDriver.start("frank");
        // After a full pause-to-resume cycle the content must still hold 2 children, so resuming
        // adds no second float button.
        AppDriver.controller.pause().stop().restart().start().resume();
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // Entry 3 signs out. It starts no activity and removes the float button, and 10 ms later
        // the login dialog with its edit field is back.
        assertNull(AppDriver.menu(activity, 3));
        assertNull(floatButton(activity));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit));
    }
}
