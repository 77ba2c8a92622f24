/*
 * Fetches one page of servers in the background and merges it into the fragment on the main
 * thread. doInBackground requests the fragment's page and pageParam through ServerApi.
 * onPostExecute passes the result to applyResult, which appends the rows and adds an end-marker
 * entry on the last page. It then switches the screen between the list and the two notice texts
 * according to the auto field.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;
import android.view.View;

import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.util.ServerApi;

class ServerLoadTask extends AsyncTask<Void, Void, ServerResult> {

    final ServerFragment fragment;

    ServerLoadTask(ServerFragment fragment) {
        this.fragment = fragment;
    }

    protected ServerResult requestServers(Void... params) {
        try {
            // Any exception becomes a null result, which applyResult ignores, so a failed request
            // leaves the list unchanged.
            return ServerApi.getInstance(fragment.getActivity()).getServerList("" + fragment.page, fragment.pageParam);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected ServerResult doInBackground(Void[] params) {
        return requestServers(params);
    }


    @Override
    protected void onPostExecute(ServerResult result) {
        applyResult(result);
    }

    protected void applyResult(ServerResult result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        if (result.getLists() != null && result.getLists().size() != 0) {
            fragment.servers.addAll(result.getLists());
        }
        fragment.adapter.notifyDataSetChanged();
        // For example, now_page 3 of a total of 3 marks everything as loaded and appends one
        // marker entry; a total of 0 also counts as done.
        if (result.getNow_page() >= result.getTotal_page()) {
            fragment.allLoaded = true;

            // marker item shown after the last page
            ServerResult.ListsBean listsBean = new ServerResult.ListsBean();
            listsBean.isOver = true;
            fragment.servers.add(listsBean);
            fragment.adapter.notifyDataSetChanged();
        }

        // An auto value of 1 hides the list and shows both notice texts; any other value shows the
        // list and hides the texts.
        if (result.getAuto() == 1) {
            fragment.serverList.setVisibility(View.GONE);
            fragment.dongText.setVisibility(View.VISIBLE);
            fragment.dongText2.setVisibility(View.VISIBLE);
        } else {
            fragment.dongText.setVisibility(View.GONE);
            fragment.dongText2.setVisibility(View.GONE);
            fragment.serverList.setVisibility(View.VISIBLE);
        }
    }
}
