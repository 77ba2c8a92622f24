/*
 * Stand-in for the game SDK's web server, which can't be had here: a small JDK HttpServer on this
 * machine, on the port of the app's valnonor_api string. Its data comes from data.json beside it.
 * Every request is a form post; lists are paged 5 to a page.
 */
package sdkstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServerStub {

    static final int PAGE_SIZE = 5;
    public static JsonObject data;
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    static final List<JsonObject> roles = new ArrayList<>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/sdkstub/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SdkServerStub::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        JsonElement answer;
        synchronized (SdkServerStub.class) {
            requests.add(path + " " + form);
            switch (path) {
                case "login":
                    if (form.getOrDefault("account", "").isEmpty()) {
                        status = 403;
                        answer = message(1, "账号不能为空");
                    } else {
                        JsonObject user = new JsonObject();
                        user.addProperty("username", form.get("account"));
                        user.addProperty("logintime", System.currentTimeMillis() / 1000);
                        answer = user;
                    }
                    break;
                case "pay":
                    answer = message(1, "支付未完成"); // billing never takes a payment here
                    break;
                case "role":
                    JsonObject role = new Gson().toJsonTree(form).getAsJsonObject();
                    roles.removeIf(r -> r.get("roleid").equals(role.get("roleid")));
                    roles.add(role);
                    answer = message(0, "ok");
                    break;
                case "rank":
                    JsonArray rank = new JsonArray();
                    roles.stream().sorted(Comparator.comparingInt((JsonObject r) -> -r.get("rolelevel").getAsInt())).forEach(rank::add);
                    answer = rank;
                    break;
                case "servers":
                    JsonObject servers = page(data.getAsJsonArray("servers"), form);
                    servers.add("auto", data.get("auto"));
                    answer = servers;
                    break;
                case "fuli":
                    answer = data.get("fuli");
                    break;
                case "articles":
                    answer = page(data.getAsJsonObject("articles").getAsJsonArray(form.get("type")), form);
                    break;
                case "comments":
                    List<JsonElement> comments = new ArrayList<>(data.getAsJsonArray("comments").asList());
                    Comparator<JsonElement> order = "1".equals(form.get("sort"))
                            ? Comparator.comparingInt(c -> c.getAsJsonObject().get("likes").getAsInt())
                            : Comparator.comparing(c -> c.getAsJsonObject().get("time").getAsString());
                    comments.sort(order.reversed());
                    JsonArray sorted = new JsonArray();
                    comments.forEach(sorted::add);
                    answer = message(0, "ok");
                    answer.getAsJsonObject().add("c", page(sorted, form));
                    break;
                case "comment":
                    if (form.getOrDefault("content", "").trim().isEmpty()) {
                        answer = message(1, "评论内容不能为空");
                        break;
                    }
                    JsonObject comment = new JsonObject();
                    comment.addProperty("username", form.get("username"));
                    comment.addProperty("content", form.get("content"));
                    comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    comment.addProperty("likes", 0);
                    data.getAsJsonArray("comments").add(comment);
                    answer = message(0, "评论成功");
                    break;
                default:
                    status = 404;
                    answer = message(1, "not found");
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static JsonObject message(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject page(JsonArray all, Map<String, String> form) {
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            lists.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("lists", lists);
        answer.addProperty("now_page", page);
        answer.addProperty("total_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }
}
