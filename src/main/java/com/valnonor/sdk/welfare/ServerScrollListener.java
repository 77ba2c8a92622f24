/*
 * Asks for the next server page when scrolling stops with the last row visible.
 */
package com.valnonor.sdk.welfare;

import android.widget.AbsListView;

class ServerScrollListener implements AbsListView.OnScrollListener {

    final ServerFragment fragment;

    ServerScrollListener(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page counter goes up before loadServers runs, which reads the page from the
        // fragment; allLoaded stops the paging.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.allLoaded) {
            fragment.page++;
            fragment.loadServers();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
