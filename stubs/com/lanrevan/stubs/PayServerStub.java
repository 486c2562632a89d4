/*
 * Stand-in for the SDK maker's pay server (its billing and number-lookup service), which can't be had here.
 * It serves, on 127.0.0.1 at a free port, the two queries the SDK sends:
 *   /pay/result    (t_id ...)  -> {"status": ...} for that t_id; unpaid (601) unless a test's own call set another
 *   /msisdn/query  (imsi)      -> {"status": 200, "msisdn": ...} once it knows that IMSI's number, else {"status": 404}
 * It learns an IMSI's number from the explore SMS, handed on to it with the sender's number as the carrier would.
 */
package com.lanrevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayServerStub {
    private static final String EXPLORE_PREFIX = "MSISDN ";

    private final HttpServer server;
    private final Map<String, Deque<String>> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> numbers = new ConcurrentHashMap<>();

    private PayServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay/result", exchange -> {
            Deque<String> queue = statuses.get(form(exchange).get("t_id"));
            String status = "601";
            if (queue != null) {
                synchronized (queue) {
                    status = queue.size() > 1 ? queue.poll() : queue.peek();
                }
            }
            answer(exchange, "{\"status\":\"" + status + "\"}");
        });
        server.createContext("/msisdn/query", exchange -> {
            String number = numbers.get(String.valueOf(form(exchange).get("imsi")));
            answer(exchange, number == null ? "{\"status\":404}" : "{\"status\":200,\"msisdn\":\"" + number + "\"}");
        });
        server.start();
    }

    public static PayServerStub start() throws IOException {
        return new PayServerStub();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The statuses that the result query gives for this t_id, one a query; the last one stays. */
    public void setStatus(String tid, String... statusesInTurn) {
        statuses.put(tid, new ArrayDeque<>(Arrays.asList(statusesInTurn)));
    }

    /** An SMS that reached the server's explore number: ties the sender's number to the IMSI in its text. */
    public void receiveSms(String sender, String text) {
        if (text.startsWith(EXPLORE_PREFIX)) {
            numbers.put(text.substring(EXPLORE_PREFIX.length()).trim(), sender);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
