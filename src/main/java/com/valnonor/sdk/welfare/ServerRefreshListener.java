/*
 * On pull-to-refresh, resets paging to page 1, empties the server list and loads it again.
 */
package com.valnonor.sdk.welfare;

import android.support.v4.widget.SwipeRefreshLayout;

class ServerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ServerFragment fragment;

    ServerRefreshListener(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.servers.clear();
        fragment.allLoaded = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.loadServers();
        // The spinner is hidden straight after the load starts, not when it ends.
        fragment.refreshLayout.setRefreshing(false);
    }
}
