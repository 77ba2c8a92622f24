/*
 * Gson shape of the welfare answer: two texts, a claim-page URL and VIP levels.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class FuLiResult {
    public String fanli;
    public String fuli;
    public String url;
    public List<Vip> vip;

    public static class Vip {
        public String level;
        public String content;
    }
}
