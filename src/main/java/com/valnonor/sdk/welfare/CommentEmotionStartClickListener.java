/*
 * Shows or hides the emotion panel inside the fragment's frame on each tap.
 */
package com.valnonor.sdk.welfare;

import android.view.View;

class CommentEmotionStartClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentEmotionStartClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A panel with no parent is off screen and gets added; otherwise the same instance is
        // removed and kept for the next tap.
        if (fragment.emotionPanel.getParent() == null) {
            fragment.frame.addView(fragment.emotionPanel);
        } else {
            fragment.frame.removeView(fragment.emotionPanel);
        }
    }
}
