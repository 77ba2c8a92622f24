/*
 * Web view client that only holds the task fragment and overrides no WebViewClient behaviour.
 */
package com.valnonor.sdk.welfare;

import android.webkit.WebViewClient;

class TaskInitialWebViewClient extends WebViewClient {

    final TaskFragment fragment;

    TaskInitialWebViewClient(TaskFragment fragment) {
        this.fragment = fragment;
    }
}
