/*
 * Fetches one page of comments in a given sort in the background and appends it to the fragment's
 * list. While the request runs, loadingFlag stays set so that the scroll listener starts no second
 * one.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;

import com.valnonor.sdk.domain.CommentResult;
import com.valnonor.sdk.util.ServerApi;

class CommentLoadTask extends AsyncTask<Void, Void, CommentResult> {

    final CommentFragment fragment;
    final String sort;
    final int page;

    /**
     * Sort and page are copied now, so later changes on the fragment do not alter this request.
     */
    CommentLoadTask(CommentFragment fragment, String sort, int page) {
        this.fragment = fragment;
        this.sort = sort;
        this.page = page;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingFlag = true;
    }

    @Override
    protected CommentResult doInBackground(Void... params) {
        return ServerApi.getInstance(fragment.getActivity()).getComments(sort, page);
    }

    @Override
    protected void onPostExecute(CommentResult result) {
        fragment.loadingFlag = false;
        // After a failed request the flag is cleared and the list is left as it was.
        if (result == null || result.c == null) {
            return;
        }
        fragment.listsBeans.addAll(result.c.lists);
        // E.g. now_page 3 of total_page 3 marks everything loaded, which stops further paging from
        // the scroll listener.
        fragment.allLoaded = result.c.now_page >= result.c.total_page;
        fragment.adapter.notifyDataSetChanged();
    }
}
