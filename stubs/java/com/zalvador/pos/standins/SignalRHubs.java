/*
 * Keeps one Connection per negotiate token, with its hub, its groups and a queue of framed
 * outgoing records. handle routes by HTTP method: GET polls, DELETE closes and removes, and
 * anything else is parsed as received records. send and relayed invocations only ever add to
 * queues. A connection's first GET returns empty at once; each later GET waits up to five seconds,
 * drains the queue, and answers a ping record when nothing arrived.
 */
package com.zalvador.pos.standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the back office's SignalR hubs (notificationshub, PbDetailHub, RegisterStateHub)
 * that the app reaches through com.microsoft.signalr: negotiate, then the JSON hub protocol over
 * long polling (a transport the client offers). A connection is in the group of its branch office
 * (query branchofficeId, branchId, or clientId "branch-register", which is also a group of its
 * own) and in every group it joins with AddToGroup. Every other invocation a client sends is
 * relayed to the other connections of its groups; the server side sends to a group with
 * {@link #send}.
 */
public class SignalRHubs {
    private static final char RS = 0x1e;
    private static final long POLL_SECONDS = 5;

    static class Connection {
        final String hub;
        final Set<String> groups = ConcurrentHashMap.newKeySet();
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile boolean started, closed;
        Connection(String hub) { this.hub = hub; }
    }

    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    /** Sends an invocation of target to every connection of the hub in the group. */
    public void send(String hub, String group, String target, JsonElement... arguments) {
        JsonObject message = invocation(target, arguments);
        for (Connection c : connections.values())
            if (c.hub.equals(hub) && c.groups.contains(group) && !c.closed) c.out.add(message + String.valueOf(RS));
    }

    void handle(HttpExchange ex, String hub, boolean negotiate, Map<String, String> q, String body) throws IOException {
        if (negotiate) {
            String token = UUID.randomUUID().toString();
            Connection c = new Connection(hub);
            for (String key : new String[]{"branchofficeid", "branchid"}) if (q.containsKey(key)) c.groups.add(q.get(key));
            if (q.containsKey("clientid")) {
                c.groups.add(q.get("clientid"));
                c.groups.add(q.get("clientid").split("-")[0]);
            }
            connections.put(token, c);
            JsonObject transport = new JsonObject();
            transport.addProperty("transport", "LongPolling");
            JsonArray formats = new JsonArray();
            formats.add("Text");
            transport.add("transferFormats", formats);
            JsonArray transports = new JsonArray();
            transports.add(transport);
            JsonObject reply = new JsonObject();
            reply.addProperty("connectionId", UUID.randomUUID().toString());
            reply.addProperty("connectionToken", token);
            reply.addProperty("negotiateVersion", 1);
            reply.add("availableTransports", transports);
            reply(ex, 200, reply.toString());
            return;
        }
        Connection c = q.get("id") == null ? null : connections.get(q.get("id"));
        if (c == null || !c.hub.equals(hub)) {
            reply(ex, 404, "No connection");
            return;
        }
        switch (ex.getRequestMethod()) {
            case "GET": poll(ex, c); return;
            case "DELETE":
                c.closed = true;
                connections.remove(q.get("id"));
                c.out.add("");
                reply(ex, 200, "");
                return;
            default:
                for (String record : body.split(String.valueOf(RS))) if (!record.isBlank()) receive(c, JsonParser.parseString(record).getAsJsonObject());
                reply(ex, 200, "");
        }
    }

    private void poll(HttpExchange ex, Connection c) throws IOException {
        if (!c.started) {
            c.started = true;
            reply(ex, 200, "");
            return;
        }
        StringBuilder messages = new StringBuilder();
        try {
            String first = c.out.poll(POLL_SECONDS, TimeUnit.SECONDS);
            if (first != null) messages.append(first);
            for (String next; (next = c.out.poll()) != null; ) messages.append(next);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (c.closed) reply(ex, 204, "");
        else reply(ex, 200, messages.length() > 0 ? messages.toString() : "{\"type\":6}" + RS);
    }

    private void receive(Connection c, JsonObject message) {
        if (!message.has("type")) {
            c.out.add("{}" + RS); // handshake accepted
            return;
        }
        int type = message.get("type").getAsInt();
        if (type == 7) c.closed = true;
        if (type != 1 && type != 4) return;
        String target = message.get("target").getAsString();
        JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        if (target.equals("AddToGroup") && arguments.size() > 0) c.groups.add(arguments.get(0).getAsString());
        else if (target.equals("RemoveFromGroup") && arguments.size() > 0) c.groups.remove(arguments.get(0).getAsString());
        else {
            String relayed = invocation(target, arguments.asList().toArray(new JsonElement[0])) + String.valueOf(RS);
            for (Connection other : connections.values())
                if (other != c && other.hub.equals(c.hub) && !other.closed && other.groups.stream().anyMatch(c.groups::contains))
                    other.out.add(relayed);
        }
        if (message.has("invocationId")) {
            JsonObject completion = new JsonObject();
            completion.addProperty("type", 3);
            completion.add("invocationId", message.get("invocationId"));
            c.out.add(completion.toString() + RS);
        }
    }

    private static JsonObject invocation(String target, JsonElement... arguments) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray args = new JsonArray();
        for (JsonElement a : arguments) args.add(a);
        message.add("arguments", args);
        return message;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (code == 200 && body.startsWith("{\"connectionId")) ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        ex.close();
    }
}
