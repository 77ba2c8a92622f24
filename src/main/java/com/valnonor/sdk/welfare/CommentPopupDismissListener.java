/*
 * Clears the fragment's popup reference whenever the popup closes, whatever closed it.
 */
package com.valnonor.sdk.welfare;

import android.widget.PopupWindow;

class CommentPopupDismissListener implements PopupWindow.OnDismissListener {

    final CommentFragment fragment;

    CommentPopupDismissListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupWindow = null;
    }
}
