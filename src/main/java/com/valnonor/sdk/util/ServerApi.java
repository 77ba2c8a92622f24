/*
 * Sends form-encoded POST requests to endpoints under a base URL read from the string resource
 * valnonor_api, and parses each JSON answer with Gson into the type the caller names. Each public
 * method maps its arguments to name/value pairs for one endpoint, and post adds the shared game id
 * and turns every failure into null. The singleton is built from the application context on first
 * use. pay and sendComment read the signed-in username from ValnonorSDKAppService. All calls
 * block, and the callers here run them inside background tasks.
 */
package com.valnonor.sdk.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.CommentResult;
import com.valnonor.sdk.domain.FuLiResult;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.domain.StrategyResult;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ServerApi {

    /**
     * Built with the application context, so it holds no activity.
     */
    private static ServerApi instance;
    /**
     * Endpoint names are appended directly, so a base ending in /api/ plus login gives a URL
     * ending in /api/login.
     */
    private final String baseUrl;
    private final Gson gson = new Gson();

    private ServerApi(Context context) {
        baseUrl = context.getString(MResource.getIdByName(context, "string", "valnonor_api"));
    }

    /**
     * Synchronized so that tasks on several background threads share one instance.
     */
    public static synchronized ServerApi getInstance(Context context) {
        if (instance == null) {
            instance = new ServerApi(context.getApplicationContext());
        }
        return instance;
    }

    public LogincallBack login(String account) {
        return post("login", LogincallBack.class, "account", account);
    }

    public PaymentErrorMsg pay(String roleid, String money, String serverid, String productname, String productdesc, String attach) {
        return post("pay", PaymentErrorMsg.class, "username", ValnonorSDKAppService.userInfo.username, "roleid", roleid,
                "money", money, "serverid", serverid, "productname", productname, "productdesc", productdesc, "attach", attach);
    }

    public void setRole(String roleid, String rolename, String rolelevel, String serverid, String servername) {
        // The answer is parsed as a plain Map and discarded; only sending the request matters
        // here.
        post("role", Map.class, "roleid", roleid, "rolename", rolename, "rolelevel", rolelevel,
                "serverid", serverid, "servername", servername);
    }

    public Map[] getRank() {
        // Sends only the game id; the answer is a JSON array of role objects that RankFragment
        // reads by keys such as rolename.
        return post("rank", Map[].class);
    }

    public ServerResult getServerList(String page, String pageParam) {
        return post("servers", ServerResult.class, "page", page, "pageParam", pageParam);
    }

    public FuLiResult getFuli() {
        return post("fuli", FuLiResult.class);
    }

    public StrategyResult getArticles(String type, int page) {
        return post("articles", StrategyResult.class, "type", type, "page", "" + page);
    }

    public CommentResult getComments(String sort, int page) {
        return post("comments", CommentResult.class, "sort", sort, "page", "" + page);
    }

    public CommentResult sendComment(String content) {
        return post("comment", CommentResult.class, "username", ValnonorSDKAppService.userInfo.username, "content", content);
    }

    // posts gameid and the given name/value pairs as a form; null when the request fails
    private <T> T post(String path, Class<T> type, String... params) {
        try {
            // Params come as name/value pairs; names are written as given and only values are
            // URL-encoded, so gameId "7" with the pair account and "a b" gives
            // gameid=7&account=a+b. An odd count or a null value ends in the catch below and
            // returns null.
            StringBuilder body = new StringBuilder("gameid=" + ValnonorSDKAppService.gameId);
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // With output enabled, writing the body turns the request into a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 gives null, just as a thrown exception does, so callers
            // cannot tell the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Gson reads straight from the response stream; malformed JSON throws and becomes null
            // in the catch.
            return gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
