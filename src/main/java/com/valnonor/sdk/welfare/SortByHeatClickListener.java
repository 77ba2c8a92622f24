/*
 * Both sort entries of the popup share this class: the two-argument constructor gives sort "1",
 * and the subclass passes "2".
 */
package com.valnonor.sdk.welfare;

import android.view.View;
import android.widget.TextView;

// reloads the comments from page 1 in the picked sort: "1" by likes, "2" newest first
class SortByHeatClickListener implements View.OnClickListener {

    final CommentFragment fragment;
    final TextView textView;
    final String sort;

    SortByHeatClickListener(CommentFragment fragment, TextView textView) {
        this(fragment, textView, "1");
    }

    SortByHeatClickListener(CommentFragment fragment, TextView textView, String sort) {
        this.fragment = fragment;
        this.textView = textView;
        this.sort = sort;
    }

    @Override
    public void onClick(View v) {
        // Set first so that the reload below requests the new sort.
        fragment.sortType = sort;
        // Copies the tapped entry's label to the selector so that it shows the active sort.
        fragment.select_type.setText(textView.getText());
        // popupWindow must still be set here; the dismiss listener nulls it once this call closes
        // it.
        fragment.popupWindow.dismiss();
        CommentListLoadTask.reload(fragment);
    }
}
