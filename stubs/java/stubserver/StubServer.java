// Stand-in for the app's server, which can't be had here (JSON API on 203.0.113.x:9095, web pages /dist/ on
// :8883, pushed notices on ws :8999/websocketServer). It keeps records per table in memory, seeded from every
// *.json in the folder named by System property "tingche.stubdata" (default "stubs/data"), and does the work
// from the request: area routes first (LoginRoutes, ...), then generic list / add / get / put / delete.
// HTTP on port p, the websocket on p+1, both on the loopback address.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final InetAddress HOST = InetAddress.getLoopbackAddress();

    private record Route(String method, String[] parts, Handler handler) {}

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Verify codes sent per mobile number. */
    final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer http;
    private WebSocketServer ws;
    private ExecutorService pool;
    private int port;

    private StubServer() {
        registerRoutes();
    }

    /** The one place where the areas' routes are added. */
    private void registerRoutes() {
        LoginRoutes.register(this);
        OfficeRoutes.register(this);
        MineRoutes.register(this);
        WalletRoutes.register(this);
        ApprovalRoutes.register(this);
        ParkingRoutes.register(this);
        ParkingBillRoutes.register(this);
        TaskRoutes.register(this);
        LearnRoutes.register(this);
    }

    /** Starts HTTP on port and the websocket on port+1; port 0 picks a free pair. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.load(new File(System.getProperty("tingche.stubdata", "stubs/data")));
        s.port = port == 0 ? freePair() : port;
        s.pool = Executors.newCachedThreadPool();
        s.http = HttpServer.create(new InetSocketAddress(HOST, s.port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.startWebSocket();
        return s;
    }

    public int port() {
        return port;
    }

    public void stop() {
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verify code made for a mobile number, or null. */
    public String lastCode(String mobile) {
        return verifyCodes.get(mobile);
    }

    /** Adds a route; the pattern's {name} parts match one path segment each (Request.var(name)). */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.substring(1).split("/"), handler));
    }

    // ---- tables ----

    /** The live table (created if absent); hold the server's lock (synchronized (server)) while using it. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Copies of the records whose fields equal every non-empty scalar filter value (compared as strings). */
    public synchronized List<Map<String, Object>> select(String table, Map<String, Object> filters) {
        List<Map<String, Object>> out = new ArrayList<>();
        next:
        for (Map<String, Object> rec : table(table)) {
            for (Map.Entry<String, Object> f : filters.entrySet()) {
                if (f.getValue() instanceof Map || f.getValue() instanceof List) continue;
                String want = str(f.getValue());
                if (!want.isEmpty() && !want.equals(str(rec.get(f.getKey())))) continue next;
            }
            out.add(visible(rec));
        }
        return out;
    }

    /** A copy of the record with that id, or null. */
    public synchronized Map<String, Object> get(String table, String id) {
        Map<String, Object> rec = find(table, id);
        return rec == null ? null : visible(rec);
    }

    /** Adds the record (new numeric id if it has none, createTime if absent); a notifymsg is pushed. */
    public Map<String, Object> insert(String table, Map<String, Object> record) {
        Map<String, Object> copy;
        synchronized (this) {
            if (str(record.get("id")).isEmpty()) record.put("id", String.valueOf(ids.incrementAndGet()));
            if (str(record.get("createTime")).isEmpty()) record.put("createTime", now());
            table(table).add(record);
            copy = visible(record);
        }
        if ("notifymsg".equals(table) && ws != null) ws.broadcast(GSON.toJson(copy));
        return copy;
    }

    /** Merges the fields into the record (not its id; a password only if non-empty); a copy, or null if no such id. */
    public synchronized Map<String, Object> update(String table, String id, Map<String, Object> fields) {
        Map<String, Object> rec = find(table, id);
        if (rec == null) return null;
        fields.forEach((k, v) -> {
            if (!k.equals("id") && !(k.equals("password") && str(v).isEmpty())) rec.put(k, v);
        });
        return visible(rec);
    }

    public synchronized boolean delete(String table, String id) {
        return table(table).remove(find(table, id));
    }

    /** Sorts by pager.sortProps [{key, value}] (value false = descending) and pages by current/size. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> page(List<Map<String, Object>> records, Request req) {
        Map<String, Object> pager = req.body.get("pager") instanceof Map ? (Map<String, Object>) req.body.get("pager") : req.body;
        Object sorts = pager.containsKey("sortProps") ? pager.get("sortProps") : req.body.get("sortProps");
        List<Map<String, Object>> rows = new ArrayList<>(records);
        if (sorts instanceof List) {
            Comparator<Map<String, Object>> order = (a, b) -> 0;
            for (Object o : (List<Object>) sorts) {
                if (!(o instanceof Map)) continue;
                String key = str(((Map<String, Object>) o).get("key"));
                Comparator<Map<String, Object>> by = (a, b) -> compare(a.get(key), b.get(key));
                order = order.thenComparing("false".equals(str(((Map<String, Object>) o).get("value"))) ? by.reversed() : by);
            }
            rows.sort(order);
        }
        long total = rows.size();
        long size = number(pager.get("size"), total);
        long current = Math.max(1, number(pager.get("current"), 1));
        if (size <= 0) size = total;
        long pages = size == 0 ? 0 : (total + size - 1) / size;
        long from = Math.min(total, (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", current);
        page.put("pages", pages);
        page.put("size", size);
        page.put("total", total);
        page.put("records", rows.subList((int) from, (int) Math.min(total, from + size)));
        return page;
    }

    // ---- sessions ----

    /** Starts a session for the user; returns the Set-Cookie value. */
    public String startSession(String userId) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, userId);
        return "JSESSIONID=" + sid + "; Path=/; HttpOnly";
    }

    public void endSession(Request req) {
        if (req.sessionId != null) sessions.remove(req.sessionId);
    }

    // ---- helpers ----

    /** A value as the app compares it: null is "", 3.0 is "3". */
    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long number(Object v, long fallback) {
        try {
            return (long) Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int compare(Object a, Object b) {
        String x = str(a), y = str(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    private Map<String, Object> find(String table, String id) {
        for (Map<String, Object> rec : table(table)) if (str(rec.get("id")).equals(id)) return rec;
        return null;
    }

    /** A copy without the password. */
    private static Map<String, Object> visible(Map<String, Object> rec) {
        Map<String, Object> copy = new LinkedHashMap<>(rec);
        copy.remove("password");
        return copy;
    }

    /** Loads each *.json that is an object {"table": [records...]}; other files (e.g. poi.json, an array) are not tables. */
    @SuppressWarnings("unchecked")
    private void load(File dir) throws IOException {
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) return;
        Arrays.sort(list);
        for (File f : list) {
            try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                if (!(GSON.fromJson(in, Object.class) instanceof Map<?, ?> data)) continue;
                data.forEach((name, recs) -> {
                    if (recs instanceof List) for (Object rec : (List<Object>) recs)
                        if (rec instanceof Map) table((String) name).add((Map<String, Object>) rec);
                });
            }
        }
        for (List<Map<String, Object>> t : tables.values())
            for (Map<String, Object> rec : t) ids.accumulateAndGet(number(rec.get("id"), 0), Math::max);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(Request.read(ex, sessions));
        } catch (Exception e) {
            reply = Reply.error(String.valueOf(e.getMessage()));
        }
        if (reply.cookie != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        ex.getResponseBody().write(reply.bytes);
        ex.close();
    }

    private Reply dispatch(Request req) throws Exception {
        String[] parts = req.path.substring(1).split("/");
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.parts[i].startsWith("{")) vars.put(r.parts[i].substring(1, r.parts[i].length() - 1), parts[i]);
                else match = r.parts[i].equals(parts[i]);
            }
            if (match) {
                req.vars.putAll(vars);
                return r.handler.handle(req);
            }
        }
        String p = req.path;
        if (req.method.equals("GET") && p.startsWith("/files/")) {
            byte[] bytes = files.get(p.substring(7));
            if (bytes == null) return Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            String type = URLConnection.guessContentTypeFromName(p);
            return Reply.raw(200, type == null ? "application/octet-stream" : type, bytes);
        }
        if (req.method.equals("GET") && (p.equals("/dist") || p.startsWith("/dist/"))) return webPage(p);
        if (!req.files.isEmpty() && (p.endsWith("/upload") || p.endsWith("/importHead"))) {
            Request.Upload u = req.files.get(0);
            int dot = u.fileName().lastIndexOf('.');
            String name = ids.incrementAndGet() + (dot < 0 ? "" : u.fileName().substring(dot));
            files.put(name, u.bytes());
            return Reply.ok(Map.of("url", "/files/" + name));
        }
        return generic(req, parts);
    }

    /** POST /m/t or /m/t/add* adds; POST /m/t/{other name} lists; GET, PUT, DELETE /m/t/{id}. */
    private Reply generic(Request req, String[] parts) {
        if (parts.length < 2) return Reply.error("没有这个接口: " + req.path);
        String table = parts[1], last = parts.length > 2 ? parts[parts.length - 1] : null;
        if (req.method.equals("POST")) {
            if (last == null || last.startsWith("add")) return Reply.ok(insert(table, new LinkedHashMap<>(req.body)));
            return Reply.ok(page(select(table, req.filters()), req));
        }
        if (last == null) return Reply.error("没有这个接口: " + req.method + " " + req.path);
        Map<String, Object> rec = switch (req.method) {
            case "GET" -> get(table, last);
            case "PUT" -> update(table, last, req.body);
            case "DELETE" -> delete(table, last) ? Map.of("id", last) : null;
            default -> null;
        };
        return rec == null ? Reply.error("记录不存在: " + last) : Reply.ok(req.method.equals("DELETE") ? null : rec);
    }

    /** A small page naming the web route asked for (the part after # is shown by the page's script). */
    private static Reply webPage(String route) {
        String safe = route.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + safe + "</title></head><body><h1>"
                + safe + "</h1><p id=\"hash\"></p><script>document.getElementById('hash').textContent=location.hash;"
                + "</script></body></html>";
        return Reply.raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- websocket ----

    private void startWebSocket() throws IOException {
        CountDownLatch started = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        ws = new WebSocketServer(new InetSocketAddress(HOST, port + 1)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!handshake.getResourceDescriptor().startsWith("/websocketServer")) conn.close(CloseFrame.POLICY_VALIDATION, "unknown path");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

            @Override
            public void onMessage(WebSocket conn, String message) { }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    failure[0] = ex;
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            http.stop(0);
            pool.shutdownNow();
            throw new IOException("websocket port " + (port + 1) + ": " + failure[0].getMessage(), failure[0]);
        }
    }

    private static int freePair() throws IOException {
        for (int i = 0; i < 100; i++) {
            try (ServerSocket a = new ServerSocket(0, 50, HOST)) {
                int p = a.getLocalPort();
                if (p >= 65535) continue;
                try {
                    new ServerSocket(p + 1, 50, HOST).close();
                    return p;
                } catch (IOException busy) {
                    // try another
                }
            }
        }
        throw new IOException("no two free ports in a row");
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server: http://127.0.0.1:" + s.port() + ", ws://127.0.0.1:" + (s.port() + 1) + "/websocketServer");
        synchronized (s) {
            for (Map<String, Object> u : s.table("user")) {
                System.out.println("demo user " + u.get("trueName") + ": " + u.get("name") + " or " + u.get("mobile")
                        + ", password " + u.get("password"));
            }
        }
        System.out.println("-Dtingche.server=127.0.0.1:" + s.port());
    }
}
