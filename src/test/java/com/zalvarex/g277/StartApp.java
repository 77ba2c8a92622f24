/*
 * Runs the app once for the account given by the account system property, or player1 by default.
 * It then prints the loaded game address, the checkanLogin script sent after a manual
 * onPageFinished, and whether the float button appeared. It asserts nothing.
 */
package com.zalvarex.g277;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// the start: mvn -q test -Dtest=StartApp -Daccount=alice
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppDriver.start(System.getProperty("account", "player1"));
        WebView webView = AppDriver.webView(activity);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        System.out.println("game page loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("checkanLogin sent: " + shadowOf(webView).getLastEvaluatedJavascript());
        System.out.println("float button: " + (AppDriver.floatButton(activity) != null ? "shown" : "not shown"));
    }
}
