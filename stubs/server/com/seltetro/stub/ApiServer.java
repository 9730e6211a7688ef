// A stand-in for the Seltetro SDK's API server, for the tests and the example (the real server
// can't be had here). It answers "nearby" with the items of data/inventory.json near the posted
// location, serves data/settings.json for "settings", and records every request it gets (hits,
// locations, around-me, notification clicks, crash reports) so that a test or a run can show them.
// Only the JDK's HttpServer and Moshi are used.
package com.seltetro.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class ApiServer {

    /** One request as received, with the status it was answered with. */
    public static final class Request {
        public final String method, path, query, authorization, body;
        public final int status;

        Request(String method, String path, String query, String authorization, String body, int status) {
            this.method = method; this.path = path; this.query = query;
            this.authorization = authorization; this.body = body; this.status = status;
        }

        /** The body parsed with Moshi into Map / List / String / Double / Boolean. */
        public Object json() {
            try { return JSON.fromJson(body); } catch (IOException e) { throw new UncheckedIOException(e); }
        }

        /** A query parameter, URL-decoded, or null. */
        public String queryParam(String name) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        /** The decoded "id:secret" of the Basic Authorization header, or null without one. */
        public String credentials() {
            return authorization == null ? null
                    : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        }

        @Override public String toString() {
            return method + " /" + path + (query != null ? "?" + query : "") + " -> " + status
                    + (body.isEmpty() ? "" : " " + body);
        }
    }

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final Map<String, List<Request>> received = new HashMap<>();
    private final List<Request> all = new ArrayList<>();
    private final Map<String, Integer> failNext = new HashMap<>();
    private volatile Map<String, Object> inventory, settings;
    private volatile Consumer<Request> listener;
    private HttpServer server;
    private ExecutorService executor;

    /** Reads inventory.json and settings.json from stubs/server/data under the working directory. */
    public ApiServer() {
        setInventory(read(new File("stubs/server/data/inventory.json")));
        setSettings(read(new File("stubs/server/data/settings.json")));
    }

    /** Replaces the inventory data (same shape as inventory.json). */
    public void setInventory(String json) { inventory = parseObject(json); }

    /** Replaces the settings served (same shape as settings.json), e.g. to add a Rollbar token. */
    public void setSettings(String json) { settings = parseObject(json); }

    /** Called with every request after it is answered (e.g. to print it). */
    public void onRequest(Consumer<Request> listener) { this.listener = listener; }

    public ApiServer start() { return start(0); }

    public synchronized ApiServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) { server.stop(0); executor.shutdownNow(); server = null; }
    }

    /** "http://127.0.0.1:PORT/", the base URL to give the SDK. */
    public synchronized String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** The requests received on a path such as "hits" or "notifications/click", oldest first. */
    public synchronized List<Request> received(String path) {
        return new ArrayList<>(received.getOrDefault(normalize(path), List.of()));
    }

    /** Every request received, oldest first. */
    public synchronized List<Request> all() { return new ArrayList<>(all); }

    /** Waits until at least count requests reached path; throws AssertionError on timeout. */
    public synchronized List<Request> await(String path, int count, long timeoutMillis) throws InterruptedException {
        String p = normalize(path);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (received.getOrDefault(p, List.of()).size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) throw new AssertionError("expected " + count + " request(s) to /" + p + " within "
                    + timeoutMillis + " ms; got " + received(p).size() + "; all: " + all);
            wait(left);
        }
        return received(p);
    }

    /** The next request to path is answered with code (and recorded as such). */
    public synchronized void failNext(String path, int code) { failNext.put(normalize(path), code); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = normalize(ex.getRequestURI().getPath());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Integer forced;
            synchronized (this) { forced = failNext.remove(path); }
            int status = forced != null ? forced : 200;
            String answer = forced != null ? "{\"error\":\"refused by failNext\"}" : answer(path, body);
            Request request = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Authorization"), body, status);
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
                all.add(request);
                notifyAll();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            Consumer<Request> l = listener;
            if (l != null) l.accept(request);
        }
    }

    /** The body answering a POST to path. */
    private String answer(String path, String body) throws IOException {
        switch (path) {
            case "nearby": return nearby((Map<?, ?>) JSON.fromJson(body));
            case "settings": return JSON.toJson(settings);
            case "api/1/item": // the crash-reporting client's endpoint
                return "{\"err\":0,\"result\":{\"id\":null,\"uuid\":\"" + UUID.randomUUID() + "\"}}";
            default: return "{}"; // hits, locations, around-me and notifications/click: only recorded
        }
    }

    private String nearby(Map<?, ?> json) {
        Map<?, ?> geo = (Map<?, ?>) json.get("geo");
        double la = ((Number) geo.get("latitude")).doubleValue();
        double lo = ((Number) geo.get("longitude")).doubleValue();
        int limit = ((Number) json.get("limit")).intValue();
        Map<String, Object> data = inventory;
        double radius = number(data.get("search_radius"), 10000);
        List<Map<String, Object>> near = new ArrayList<>();
        for (Object o : (List<?>) data.getOrDefault("inventory", List.of())) {
            @SuppressWarnings("unchecked") Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) o);
            double d = distance(la, lo, number(item.get("latitude"), 0), number(item.get("longitude"), 0));
            if (d <= radius) {
                item.put("distance", Math.round(d * 10) / 10.0);
                near.add(item);
            }
        }
        near.sort(Comparator.comparingDouble(i -> (Double) i.get("distance")));
        Map<String, Object> wakeup = new LinkedHashMap<>();
        wakeup.put("latitude", la);
        wakeup.put("longitude", lo);
        wakeup.put("radius", data.get("threshold"));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("inventory", near.subList(0, Math.min(limit, near.size())));
        response.put("wakeup", wakeup);
        response.put("interval", data.get("interval"));
        response.put("threshold", data.get("threshold"));
        return JSON.toJson(response);
    }

    /** Haversine distance in meters. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double number(Object o, double fallback) {
        return o instanceof Number ? ((Number) o).doubleValue() : fallback;
    }

    /** "/hits", "hits/" and "hits" all become "hits". */
    private static String normalize(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException("API stub data file missing: " + file.getAbsolutePath(), e);
        }
    }

    /** Parses a data file, dropping "_comment" keys and turning whole numbers into Longs (so 900 stays 900). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseObject(String json) {
        try {
            return (Map<String, Object>) clean(JSON.fromJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object clean(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<?, ?>) o).forEach((k, v) -> { if (!"_comment".equals(k)) m.put((String) k, clean(v)); });
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<?>) o) l.add(clean(v));
            return l;
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return ((Double) o).longValue();
        }
        return o;
    }
}
