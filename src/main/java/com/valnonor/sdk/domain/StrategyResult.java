/*
 * Gson shape of one page of articles, each with a title, a time and a URL, plus paging numbers.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class StrategyResult {
    public List<ListsBean> lists;
    public int now_page;
    public int total_page;

    public static class ListsBean {
        public String title;
        public String time;
        public String url;
    }
}
