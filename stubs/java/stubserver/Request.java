// Stand-in for the app's server (which can't be had here): one HTTP request as the routes see it, read from
// a JSON, form or multipart body, the query string and the session cookie.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    private static final Set<String> PAGING = Set.of("current", "size", "pager", "sortProps");

    public final String method;
    public final String path;
    /** URL-decoded query string fields. */
    public final Map<String, String> query;
    /** The JSON body if it is an object, else the form or multipart fields; empty if none. */
    public final Map<String, Object> body = new LinkedHashMap<>();
    /** The JSON body as sent (object, array, ...), or null. */
    public Object json;
    public final List<Upload> files = new ArrayList<>();
    /** The {name} parts of the matched route pattern. */
    public final Map<String, String> vars = new HashMap<>();
    public final String sessionId;
    /** The logged-in user's id, or null. */
    public final String userId;

    public record Upload(String field, String fileName, byte[] bytes) {}

    private Request(String method, String path, Map<String, String> query, String sessionId, String userId) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public String var(String name) {
        return vars.get(name);
    }

    /** A field of the body, else of the query string, as a string ("" if absent). */
    public String param(String key) {
        return StubServer.str(body.containsKey(key) ? body.get(key) : query.get(key));
    }

    /** List filters: the body's entity (or its flat fields other than paging ones) plus the query string. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> filters() {
        Map<String, Object> f = new LinkedHashMap<>();
        if (body.get("entity") instanceof Map) {
            f.putAll((Map<String, Object>) body.get("entity"));
        } else {
            body.forEach((k, v) -> { if (!PAGING.contains(k)) f.put(k, v); });
        }
        f.putAll(query);
        return f;
    }

    @SuppressWarnings("unchecked")
    static Request read(HttpExchange ex, Map<String, String> sessions) throws IOException {
        String sid = null;
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(c);
            if (m.find()) sid = m.group(1);
        }
        Request r = new Request(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(),
                form(ex.getRequestURI().getRawQuery()), sid, sid == null ? null : sessions.get(sid));
        byte[] data = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) r.multipart(data, m.group(1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            r.body.putAll(form(new String(data, StandardCharsets.ISO_8859_1)));
        } else if (data.length > 0) {
            r.json = StubServer.GSON.fromJson(new String(data, StandardCharsets.UTF_8), Object.class);
            if (r.json instanceof Map) r.body.putAll((Map<String, Object>) r.json);
        }
        return r;
    }

    /** Parses a=b&c=d (URL-encoded); null gives an empty map. */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void multipart(byte[] data, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the boundary and its CRLF (or the closing "--")
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) files.add(new Upload(name, fileName, content));
            else if (name != null) body.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
