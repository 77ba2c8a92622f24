/*
 * Fetches the welfare answer in the background and fills the fragment with it. The fanli and fuli
 * texts go to their views, the claim URL is stored as the tag of the fuli_jump view, and
 * FuliItemProvider builds the VIP rows handed to addItems.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;

import com.valnonor.sdk.domain.FuLiResult;
import com.valnonor.sdk.ui.FuliItemProvider;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ServerApi;

class FuliLoadTask extends AsyncTask<Void, Void, FuLiResult> {

    final FuliFragment fragment;

    FuliLoadTask(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected FuLiResult doInBackground(Void... params) {
        return ServerApi.getInstance(fragment.getActivity()).getFuli();
    }

    @Override
    protected void onPostExecute(FuLiResult result) {
        // Nothing is updated when the request failed or the fragment has been detached.
        if (result == null || fragment.getActivity() == null) {
            return;
        }
        fragment.fanliContent.setText(result.fanli);
        fragment.fuliContent.setText(result.fuli);
        // Caps the fuli text at three lines.
        fragment.fuliContent.setMaxLines(3);
        // The URL is stored on the view rather than in a field, so a click handler can read it
        // from the view it gets; a null url leaves the tag null.
        fragment.getView().findViewById(MResource.getIdByName(fragment.getActivity(), "id", "fuli_jump")).setTag(result.url);
        fragment.itemProvider = new FuliItemProvider(fragment.getActivity(), result);
        fragment.addItems(result);
    }
}
