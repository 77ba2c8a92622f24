/*
 * Shows the comment rules in a dialog whose text comes from the string resource
 * valnonor_comment_rule, looked up by name at tap time.
 */
package com.valnonor.sdk.welfare;

import android.app.AlertDialog;
import android.view.View;

import com.valnonor.sdk.util.MResource;

class CommentRuleClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentRuleClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setMessage gets the resource id, so the dialog resolves the text itself.
        new AlertDialog.Builder(fragment.getActivity()).setTitle("评论规则")
                .setMessage(MResource.getIdByName(fragment.getActivity(), "string", "valnonor_comment_rule"))
                .setPositiveButton("我知道了", null).show();
    }
}
