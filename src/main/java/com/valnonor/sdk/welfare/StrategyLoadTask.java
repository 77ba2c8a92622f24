/*
 * Fetches one page of articles for the fragment's type and page off the main thread. On the main
 * thread it then appends them to the fragment's items, sets allLoaded and refreshes the shared
 * adapter.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;

import com.valnonor.sdk.domain.StrategyResult;
import com.valnonor.sdk.util.ServerApi;

class StrategyLoadTask extends AsyncTask<Void, Void, StrategyResult> {

    final StrategyListFragment fragment;

    StrategyLoadTask(StrategyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected StrategyResult doInBackground(Void... params) {
        return ServerApi.getInstance(fragment.getActivity()).getArticles(fragment.type, fragment.page);
    }

    @Override
    protected void onPostExecute(StrategyResult result) {
        if (result == null) {
            return;
        }
        fragment.items.addAll(result.lists);
        // For example, now_page 2 of total_page 2 gives true, which stops the scroll listener from
        // asking for more.
        fragment.allLoaded = result.now_page >= result.total_page;
        fragment.adapter.notifyDataSetChanged();
    }
}
