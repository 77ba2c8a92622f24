/*
 * Shows each comment in a two-line row, with author, time and like count above and the text below.
 */
package com.valnonor.sdk.welfare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnonor.sdk.domain.CommentResult;

class CommentAdapter extends ArrayAdapter<CommentResult.CBean.ListsBean> {

    CommentAdapter(CommentFragment fragment) {
        // Wraps the fragment's listsBeans list itself, so code that changes that list only has to
        // call notifyDataSetChanged.
        super(fragment.getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, fragment.listsBeans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses or inflates the two-line layout and puts the item's toString in
        // text1; both lines are then overwritten.
        View view = super.getView(position, convertView, parent);
        CommentResult.CBean.ListsBean item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.username + "  " + item.time + "  赞 " + item.likes);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.content);
        return view;
    }
}
