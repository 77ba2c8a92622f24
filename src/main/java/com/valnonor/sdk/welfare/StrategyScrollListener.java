/*
 * Asks for the next article page when the list comes to rest with its last row visible, unless the
 * loader has set allLoaded. Bumping page before loadItems makes the loader fetch the following
 * page.
 */
package com.valnonor.sdk.welfare;

import android.widget.AbsListView;

class StrategyScrollListener implements AbsListView.OnScrollListener {

    final StrategyListFragment fragment;

    StrategyScrollListener(StrategyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.allLoaded) {
            fragment.page++;
            fragment.loadItems();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
