/*
 * Finishes the whole hosting activity, not just the fragment, when the welfare screen's back view
 * is clicked.
 */
package com.valnonor.sdk.welfare;

import android.view.View;

class WelfareBackClickListener implements View.OnClickListener {

    final WelfareFragment fragment;

    WelfareBackClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
