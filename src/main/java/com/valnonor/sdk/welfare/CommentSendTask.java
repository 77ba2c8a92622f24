/*
 * Posts a comment as the signed-in user in the background, shows the server's message, and on code
 * 0 clears the box and reloads the list from page 1.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valnonor.sdk.domain.CommentResult;
import com.valnonor.sdk.util.ServerApi;

class CommentSendTask extends AsyncTask<Void, Void, CommentResult> {

    final CommentFragment fragment;
    final String content;

    CommentSendTask(CommentFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    protected CommentResult doInBackground(Void... params) {
        return ServerApi.getInstance(fragment.getActivity()).sendComment(content);
    }

    @Override
    protected void onPostExecute(CommentResult result) {
        // Skips the toast and the reload when the request failed or the fragment is detached,
        // since getActivity is then null.
        if (result == null || fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), result.message, Toast.LENGTH_SHORT).show();
        if (result.code == 0) {
            fragment.edit_test.setText("");
            // The reload empties the list and starts again at page 1 in the current sort, so the
            // new comment can appear.
            CommentListLoadTask.reload(fragment);
        }
    }
}
