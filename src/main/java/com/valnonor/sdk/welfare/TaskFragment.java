/*
 * Shows a task page in a WebView loaded from a signed URL. initWebView turns on JavaScript,
 * automatic image loading and DOM storage, and turns off the app cache. It then installs
 * TaskWebViewClient for link handling and loads the URL from buildUrl. That URL carries the game
 * id, user name, login time in seconds, an MD5 signature, the device id and a fixed device tag.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.Md5Util;

public class TaskFragment extends Fragment {
    private View rootView;
    private WebView webView;

    private void initWebView() {
        webView = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "wv"));
        // TaskWebViewClient replaces this client a few lines below, so that one is active when
        // loadUrl runs.
        webView.setWebViewClient(new TaskInitialWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TaskWebViewClient(this)); //正式加载
        webView.loadUrl(buildUrl("https://sdk.example/sdkapicoupon2/Agreement/rw"));  // 加载的url
    }


    /**
     * The signature is the MD5 of the username, app key and logintime joined as query pairs in
     * that order, so the receiving side must build the same string; the logintime sent must be the
     * same one that was signed.
     */
    public String buildUrl(String href) {
        String s = String.valueOf(System.currentTimeMillis());
        // login time in seconds
        String logintime = s.substring(0, s.length() - 3);
        String sign = Md5Util.md5("username=" + ValnonorSDKAppService.userInfo.username + "&appkey=" + "YOUR_APP_KEY" + "&logintime=" + logintime);
        // userInfo and deviceMsg are read here, so both must be set before this fragment's view is
        // created.
        return href + "?gameid=" + ValnonorSDKAppService.gameId
                + "&username=" + ValnonorSDKAppService.userInfo.username
                + "&logintime=" + logintime
                + "&sign=" + sign
                + "&imel=" + ValnonorSDKAppService.deviceMsg.imeil
                + "&device=" + "an";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "fragment_task"), container, false);
        initWebView();
        return rootView;
    }
}
