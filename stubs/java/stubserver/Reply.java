// Stand-in for the app's server (which can't be had here): a reply, usually the server's JSON envelope
// {status, success, msg, obj, timestamp}. Errors go out with HTTP 200 too: the app reads status from the body.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    final int code;
    final String contentType;
    final byte[] bytes;
    String cookie;

    private Reply(int code, String contentType, byte[] bytes) {
        this.code = code;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** {status:"200", success:true, msg:"操作成功", obj, timestamp}. */
    public static Reply ok(Object obj) {
        return envelope("200", true, "操作成功", obj);
    }

    /** {status:"500", success:false, msg, obj:null, timestamp}. */
    public static Reply error(String msg) {
        return envelope("500", false, msg, null);
    }

    public static Reply raw(int code, String contentType, byte[] bytes) {
        return new Reply(code, contentType, bytes);
    }

    /** Adds a Set-Cookie header. */
    public Reply cookie(String setCookie) {
        this.cookie = setCookie;
        return this;
    }

    private static Reply envelope(String status, boolean success, String msg, Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("success", success);
        m.put("msg", msg);
        m.put("obj", obj);
        m.put("timestamp", System.currentTimeMillis());
        return raw(200, "application/json;charset=UTF-8", StubServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }
}
