package com.valnonor.sdk.welfare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FuliJumpClickListener implements View.OnClickListener {

    final FuliFragment fragment;

    FuliJumpClickListener(FuliFragment fragment) {
        this.fragment = fragment;
    }

    // the claim page's URL is the view's tag, set by FuliLoadTask
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        }
    }
}
