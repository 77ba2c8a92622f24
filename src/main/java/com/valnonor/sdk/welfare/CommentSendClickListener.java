/*
 * Handles the send button: an empty input box gets a short toast asking for comment text, and any
 * other text, including whitespace only, goes to the fragment's sendComment.
 */
package com.valnonor.sdk.welfare;

import android.view.View;
import android.widget.Toast;

class CommentSendClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentSendClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.edit_test.getText().toString().equals("")) {
            Toast.makeText(fragment.getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            fragment.sendComment(fragment.edit_test.getText().toString());
        }
    }
}
