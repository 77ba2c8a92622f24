package com.valnonor.sdk.welfare;

// loads the fragment's current page in its current sort
class CommentListLoadTask extends CommentLoadTask {

    CommentListLoadTask(CommentFragment fragment) {
        super(fragment, fragment.sortType, fragment.page);
    }
}
