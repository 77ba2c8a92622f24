/*
 * Asks for the next comment page once scrolling stops on the last row.
 */
package com.valnonor.sdk.welfare;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {

    final CommentFragment fragment;

    CommentScrollListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four conditions must hold: scrolling idle, the last row visible, no request in
        // flight and pages left; e.g. with 20 rows, seeing position 19 raises page by one and
        // loads it.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && !fragment.loadingFlag && !fragment.allLoaded) {
            fragment.page++;
            fragment.loadComments(fragment.page, fragment.sortType);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
