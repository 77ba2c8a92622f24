/*
 * The same sort change as its parent, with sort value "2".
 */
package com.valnonor.sdk.welfare;

import android.widget.TextView;

class SortByTimeClickListener extends SortByHeatClickListener {

    SortByTimeClickListener(CommentFragment fragment, TextView textView) {
        super(fragment, textView, "2");
    }
}
