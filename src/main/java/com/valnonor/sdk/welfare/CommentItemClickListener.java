/*
 * Fills the comment box with an @-mention of the tapped comment's author.
 */
package com.valnonor.sdk.welfare;

import android.view.View;
import android.widget.AdapterView;

// a tap on a comment starts a reply to its author
class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentFragment fragment;

    CommentItemClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces any draft; e.g. author tom gives "@tom " with a trailing space.
        fragment.edit_test.setText("@" + fragment.listsBeans.get(position).username + " ");
        // Puts the cursor at the end so that typing continues after the mention.
        fragment.edit_test.setSelection(fragment.edit_test.length());
        fragment.edit_test.requestFocus();
    }
}
