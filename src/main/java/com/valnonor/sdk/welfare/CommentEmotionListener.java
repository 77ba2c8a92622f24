/*
 * Inserts a picked emoji into the comment box at the cursor.
 */
package com.valnonor.sdk.welfare;

import com.valnonor.sdk.view.EmotionPanel;

class CommentEmotionListener implements EmotionPanel.OnEmotionListener {

    final CommentFragment fragment;

    CommentEmotionListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmotion(String emotion) {
        // getSelectionStart is -1 when there is no cursor, and taking the max with 0 then inserts
        // at the start.
        fragment.edit_test.getText().insert(Math.max(fragment.edit_test.getSelectionStart(), 0), emotion);
    }
}
