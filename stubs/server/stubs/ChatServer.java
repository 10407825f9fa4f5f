// A stand-in for the PubNub chat service (which can't be had here): it answers the publish, subscribe
// (long poll) and v3 history requests that the pubnub-gson 5.2.1 client of FragmentMessagerie sends,
// storing the messages per channel with 17-digit timetokens. The school side posts with post(...) or
// with the POST publish form and uuid=school.
package stubs;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    // Stored messages per channel, oldest first, each {"message", "timetoken", "uuid"} as history sends them.
    private final Map<String, List<JsonObject>> channels = new HashMap<>();
    // How long a subscribe waits for a new message; system property chat.wait.ms, 5 s by default.
    private final long subscribeWait = Long.getLong("chat.wait.ms", 5000);
    private long lastTimetoken;
    private boolean stopped;

    private ChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The school side posts a JSON message (e.g. {"text":"..."}) on a channel; returns its timetoken. */
    public String post(String channel, String json) {
        return String.valueOf(store(channel, JsonParser.parseString(json), "school"));
    }

    private synchronized long store(String channel, JsonElement message, String uuid) {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000L);
        JsonObject item = new JsonObject();
        item.add("message", message);
        item.addProperty("timetoken", String.valueOf(lastTimetoken));
        item.addProperty("uuid", uuid);
        channels.computeIfAbsent(channel, k -> new ArrayList<>()).add(item);
        notifyAll();
        return lastTimetoken;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String uuid = query.get("uuid");
        JsonElement answer;
        try {
            // Publish and subscribe keys in the path are never checked, so any key is accepted
            // here, whereas PubNub answers requests that carry an unknown key with an error.
            if (path.length >= 7 && path[1].equals("publish")) {
                // /publish/{pub}/{sub}/0/{channel}/0[/{message}]
                String message = path.length > 7 ? decode(path[7]) : body;
                long timetoken = store(decode(path[5]), JsonParser.parseString(message), uuid);
                answer = JsonParser.parseString("[1,\"Sent\",\"" + timetoken + "\"]");
            } else if (path.length == 6 && path[1].equals("v2") && path[2].equals("subscribe")) {
                // /v2/subscribe/{sub}/{channels}/0?tt=..
                answer = subscribe(path[3], decode(path[4]).split(","), Long.parseLong(query.getOrDefault("tt", "0")));
            } else if (path.length == 7 && path[1].equals("v3") && path[2].equals("history")) {
                // /v3/history/sub-key/{sub}/channel/{channels}?max=..
                answer = history(decode(path[6]).split(","), Integer.parseInt(query.getOrDefault("max", "100")));
            } else if (path.length > 2 && path[1].equals("v2") && path[2].equals("presence")) {
                // Presence calls always get this fixed OK reply, and nothing is recorded in this
                // stub, while PubNub tracks the heartbeats, leaves and state that these calls
                // report.
                answer = JsonParser.parseString("{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}");
            } else {
                send(exchange, 404, "{\"status\":404,\"error\":true,\"message\":\"Not Found\"}");
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"status\":400,\"error\":true,\"message\":\"Invalid request\"}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    private synchronized JsonObject subscribe(String subKey, String[] names, long timetoken) {
        List<JsonObject> messages = new ArrayList<>();
        if (timetoken == 0) {
            // First call: only the current timetoken, from which the next call waits.
            lastTimetoken = Math.max(lastTimetoken, System.currentTimeMillis() * 10000L);
        } else {
            // A subscribe is held for at most subscribeWait, 5 s by default, and then returns an
            // empty message list. PubNub holds a subscribe long poll for a few minutes before it
            // answers with no messages.
            long deadline = System.currentTimeMillis() + subscribeWait;
            while (true) {
                for (String name : names) {
                    for (JsonObject item : channels.getOrDefault(name, new ArrayList<>())) {
                        if (item.get("timetoken").getAsLong() > timetoken) {
                            JsonObject publish = new JsonObject();
                            publish.add("t", item.get("timetoken"));
                            publish.addProperty("r", 1);
                            JsonObject message = new JsonObject();
                            message.addProperty("a", "1");
                            message.addProperty("f", 0);
                            message.add("i", item.get("uuid"));
                            message.add("p", publish);
                            message.addProperty("k", subKey);
                            message.addProperty("c", name);
                            message.add("d", item.get("message"));
                            messages.add(message);
                        }
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (!messages.isEmpty() || left <= 0 || stopped) {
                    break;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        long next = timetoken == 0 ? lastTimetoken : timetoken;
        JsonArray m = new JsonArray();
        for (JsonObject message : messages) {
            next = Math.max(next, message.getAsJsonObject("p").get("t").getAsLong());
            m.add(message);
        }
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(next));
        t.addProperty("r", 1);
        JsonObject envelope = new JsonObject();
        envelope.add("t", t);
        envelope.add("m", m);
        return envelope;
    }

    private synchronized JsonObject history(String[] names, int max) {
        JsonObject found = new JsonObject();
        for (String name : names) {
            List<JsonObject> items = channels.getOrDefault(name, new ArrayList<>());
            JsonArray list = new JsonArray();
            for (JsonObject item : items.subList(Math.max(0, items.size() - max), items.size())) {
                list.add(item);
            }
            found.add(name, list);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.addProperty("error", false);
        envelope.addProperty("error_message", "");
        envelope.add("channels", found);
        return envelope;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        BackendServer.send(exchange, status, "application/json; charset=UTF-8", json);
    }

    public static void main(String[] args) throws IOException {
        ChatServer chat = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("chat.port", 8092));
        System.out.println("http://127.0.0.1:" + chat.port() + "/");
    }
}
