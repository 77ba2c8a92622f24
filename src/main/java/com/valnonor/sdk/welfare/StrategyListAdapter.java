/*
 * Shows the strategy fragment's items list as two-line rows with the title over the time. The
 * adapter shares that list, so rows the loader appends show up after notifyDataSetChanged.
 */
package com.valnonor.sdk.welfare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnonor.sdk.domain.StrategyResult;

class StrategyListAdapter extends ArrayAdapter<StrategyResult.ListsBean> {

    StrategyListAdapter(StrategyListFragment fragment) {
        super(fragment.getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, fragment.items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and sets text1 from the item's toString. Both
        // text views are then overwritten with the bean's fields.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).time);
        return view;
    }
}
