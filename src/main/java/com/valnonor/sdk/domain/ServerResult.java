/*
 * Gson shape of one page of the server list: its entries, the current page, the page count and an
 * auto value, all read through getters because the fields are private.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class ServerResult {
    private List<ListsBean> lists;
    private int now_page;
    private int total_page;
    private int auto;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getAuto() {
        return auto;
    }

    /**
     * One entry's status, day, hour and server name as sent; Gson skips the transient isOver
     * field, so it stays false until code sets it.
     */
    public static class ListsBean {
        private String status;
        private String day;
        private String hour;
        private String servername;
        // the end marker after the last page, not sent by the server
        public transient boolean isOver;

        public String getStatus() {
            return status;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getServername() {
            return servername;
        }
    }
}
