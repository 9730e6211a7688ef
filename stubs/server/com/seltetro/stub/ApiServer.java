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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

public final class ApiServer {

    /** One request as received, with the status it was answered with. */
    public static final class Request {
        public final String method, path, query, authorization, body;
        public final int status;
        public final long receivedAt = System.currentTimeMillis();

        Request(String method, String path, String query, String authorization, String body, int status) {
            this.method = method; this.path = path; this.query = query;
            this.authorization = authorization; this.body = body; this.status = status;
        }

        /** The body parsed with Moshi into Map / List / String / Double / Boolean; null when empty. */
        public Object json() {
            if (body == null || body.isEmpty()) return null;
            try { return JSON.fromJson(body); } catch (IOException e) { throw new UncheckedIOException(e); }
        }

        /** A query parameter, URL-decoded, or null. */
        public String queryParam(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        /** The decoded "id:secret" of a Basic Authorization header, or null. */
        public String credentials() {
            if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) return null;
            try {
                return new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override public String toString() {
            return method + " /" + path + (query != null ? "?" + query : "") + " -> " + status
                    + (body != null && !body.isEmpty() ? " " + body : "");
        }
    }

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final List<String> PATHS = List.of("nearby", "settings", "around-me", "hits",
            "locations", "notifications/click", "api/1/item");

    private final Map<String, List<Request>> received = new HashMap<>();
    private final List<Request> all = new ArrayList<>();
    private final Map<String, Integer> failNext = new HashMap<>();
    private volatile Map<String, Object> inventory, settings;
    private volatile Consumer<Request> listener;
    private HttpServer server;
    private ExecutorService executor;

    /** Reads inventory.json and settings.json from stubs/server/data under the working directory. */
    public ApiServer() { this(new File("stubs/server/data")); }

    public ApiServer(File dataDir) {
        setInventory(read(new File(dataDir, "inventory.json")));
        setSettings(read(new File(dataDir, "settings.json")));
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

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base URL to give the SDK. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** The requests received on a path such as "hits" or "notifications/click", oldest first. */
    public synchronized List<Request> received(String path) {
        return new ArrayList<>(received.getOrDefault(normalize(path), List.of()));
    }

    /** Every request received, oldest first. */
    public synchronized List<Request> all() { return new ArrayList<>(all); }

    /** Forgets the requests received so far. */
    public synchronized void clear() { received.clear(); all.clear(); }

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
            String body = readBody(ex);
            boolean known = "POST".equals(ex.getRequestMethod()) && PATHS.contains(path);
            Integer forced = null;
            if (known) synchronized (this) { forced = failNext.remove(path); }
            int status;
            String answer;
            if (!known) {
                status = 404; answer = "{\"error\":\"not found\"}";
            } else if (forced != null) {
                status = forced; answer = "{\"error\":\"refused by failNext\"}";
            } else {
                String[] result;
                try {
                    result = answer(path, body);
                } catch (RuntimeException e) {
                    result = new String[] {"500", "{\"error\":" + JSON.toJson(String.valueOf(e)) + "}"};
                }
                status = Integer.parseInt(result[0]); answer = result[1];
            }
            Request request = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Authorization"), body, status);
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
                all.add(request);
                notifyAll();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            Consumer<Request> l = listener;
            if (l != null) l.accept(request);
        }
    }

    /** {status, body} for a POST to a known path. */
    private String[] answer(String path, String body) {
        Object json;
        try {
            json = body.isEmpty() ? null : JSON.fromJson(body);
        } catch (IOException | RuntimeException e) {
            return bad("malformed JSON: " + e.getMessage());
        }
        switch (path) {
            case "nearby": return nearby(json);
            case "settings": return ok(JSON.toJson(settings));
            case "hits": return json instanceof List ? ok("{}") : bad("expected a JSON array of hits");
            case "locations": return listIn(json, "locations") ? ok("{}") : bad("expected {\"locations\":[...]}");
            case "around-me": return listIn(json, "around_me") ? ok("{}") : bad("expected {\"around_me\":[...]}");
            case "notifications/click": return ok("{}");
            default: // api/1/item: the crash-reporting client's endpoint
                return ok("{\"err\":0,\"result\":{\"id\":null,\"uuid\":\"" + UUID.randomUUID() + "\"}}");
        }
    }

    private String[] nearby(Object json) {
        Object geo = json instanceof Map ? ((Map<?, ?>) json).get("geo") : null;
        Object lat = geo instanceof Map ? ((Map<?, ?>) geo).get("latitude") : null;
        Object lon = geo instanceof Map ? ((Map<?, ?>) geo).get("longitude") : null;
        if (!(lat instanceof Number) || !(lon instanceof Number)) return bad("geo.latitude and geo.longitude required");
        double la = ((Number) lat).doubleValue(), lo = ((Number) lon).doubleValue();
        Object limitValue = ((Map<?, ?>) json).get("limit");
        int limit = limitValue instanceof Number && ((Number) limitValue).intValue() > 0 ? ((Number) limitValue).intValue() : 75;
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
        return ok(JSON.toJson(response));
    }

    /** Haversine distance in meters. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static boolean listIn(Object json, String key) {
        return json instanceof Map && ((Map<?, ?>) json).get(key) instanceof List;
    }

    private static double number(Object o, double fallback) {
        return o instanceof Number ? ((Number) o).doubleValue() : fallback;
    }

    private static String[] ok(String body) { return new String[] {"200", body}; }

    private static String[] bad(String why) {
        return new String[] {"400", "{\"error\":" + JSON.toJson(why) + "}"};
    }

    /** "/hits", "hits/" and "hits" all become "hits". */
    private static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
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
            Object o = JSON.fromJson(json);
            if (!(o instanceof Map)) throw new IllegalArgumentException("expected a JSON object");
            return (Map<String, Object>) clean(o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object clean(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<?, ?>) o).forEach((k, v) -> { if (!"_comment".equals(k)) m.put((String) k, clean(v)); });
            return Collections.unmodifiableMap(m);
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<?>) o) l.add(clean(v));
            return Collections.unmodifiableList(l);
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return ((Double) o).longValue();
        }
        return o;
    }

    /** Runs the stand-in on its own: java ... com.seltetro.stub.ApiServer [port] [dataDir]. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer api = args.length > 1 ? new ApiServer(new File(args[1])) : new ApiServer();
        api.onRequest(r -> System.out.println(r));
        api.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println("Seltetro API stand-in listening on " + api.url());
        Thread.currentThread().join();
    }
}
