package com.valnonor.sdk.welfare;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;

class TaskWebViewClient extends WebViewClient {

    final TaskFragment fragment;

    TaskWebViewClient(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only links whose scheme is not http or https reach the try block.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                if (url.startsWith("valnonor://rw")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.putExtra("username", ValnonorSDKAppService.userInfo.username);
                    // If no activity can take the link, startActivity throws, and the catch shows
                    // an upgrade prompt while still reporting the URL as handled.
                    fragment.startActivity(intent);
                    return true;
                }
                // Other custom schemes return false, so the WebView tries to load them itself.
                return false;
            } catch (Exception e) {
                Toast.makeText(fragment.getContext(), "请升级到最新版盒子参加活动", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Calling super keeps the default response to SSL errors, which cancels the load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

}
