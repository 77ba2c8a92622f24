package com.valnonor.sdk.welfare;

// the notice list: the server's articles of the notice type
public class NoticeFragment extends StrategyListFragment {

    public NoticeFragment() {
        type = "notice";
    }
}
