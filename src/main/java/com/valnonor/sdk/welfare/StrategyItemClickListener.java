/*
 * Opens the tapped article's URL with an ACTION_VIEW intent, so the system picks an app to show
 * it.
 */
package com.valnonor.sdk.welfare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class StrategyItemClickListener implements AdapterView.OnItemClickListener {

    final StrategyListFragment fragment;

    StrategyItemClickListener(StrategyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's items list directly, so that list must follow the
        // adapter's order.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.items.get(position).url)));
    }
}
