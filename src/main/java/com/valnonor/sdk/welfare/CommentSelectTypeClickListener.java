/*
 * Forwards a tap on the sort selector to the fragment's showSelectTypePopup.
 */
package com.valnonor.sdk.welfare;

import android.view.View;

class CommentSelectTypeClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentSelectTypeClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSelectTypePopup();
    }
}
