package com.valnonor.sdk.welfare;

// loads the fragment's current page in its current sort
class CommentListLoadTask extends CommentLoadTask {

    CommentListLoadTask(CommentFragment fragment) {
        super(fragment, fragment.sortType, fragment.page);
    }

    // empties the list and loads page 1 again
    static void reload(CommentFragment fragment) {
        fragment.listsBeans.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.allLoaded = false;
        fragment.loadCommentList();
    }
}
