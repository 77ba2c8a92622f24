/*
 * Opens one of three screens chosen by an int extra, adding the matching fragment to the
 * activity's content area.
 */
package com.valnonor.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valnonor.sdk.welfare.StrategyFragment;
import com.valnonor.sdk.welfare.TaskFragment;
import com.valnonor.sdk.welfare.WelfareFragment;

// the SDK centre: hosts the fragment picked in the float menu (extra "page": 0 welfare, 1 strategy, 2 task)
public class SDKCenterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is re-created, because the fragment manager restores the
        // earlier fragment; adding again would stack a second copy.
        if (savedInstanceState == null) {
            int page = getIntent().getIntExtra("page", 0);
            // Any value other than 0 or 1, including a negative one, falls through to
            // TaskFragment.
            Fragment fragment = page == 0 ? new WelfareFragment() : page == 1 ? new StrategyFragment() : new TaskFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
