/*
 * Gson shape of the comments answer: a status code and message, plus one page of comments in c
 * with its page number and page count.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class CommentResult {
    public int code;
    public String message;
    public CBean c;

    public static class CBean {
        public List<ListsBean> lists;
        public int now_page;
        public int total_page;

        public static class ListsBean {
            public String username;
            public String content;
            public String time;
            public int likes;
        }
    }
}
