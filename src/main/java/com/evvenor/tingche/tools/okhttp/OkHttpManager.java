/*
 * Builds one OkHttp client on the first getInstance call, with fixed timeouts and a cookie jar;
 * each helper builds a JSON, form, multipart, GET or DELETE request and hands it to enqueue, so
 * every call runs asynchronously. SessionCookieJar keeps a host-to-cookies map in memory, filled
 * from SharedPreferences on first access; each response that sets cookies replaces matching ones
 * and writes that host's list back, and each request reads the host's unexpired, matching cookies.
 */
package com.evvenor.tingche.tools.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's one OkHttp client. Every URL goes through ServerSetting.map; every request is enqueued
 * with the caller's CallBackUTF8. The login session lives in the cookie jar.
 */
public class OkHttpManager {

    /**
     * The charset in the media type makes RequestBody.create encode the JSON text as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpManager sInstance;

    private final SessionCookieJar mCookieJar = new SessionCookieJar();
    private final OkHttpClient mClient;

    private OkHttpManager() {
        // A connect taking over 15 seconds, or a read or write stalling over 30, ends the call
        // with a failure passed to the callback.
        mClient = new OkHttpClient.Builder()
                .cookieJar(mCookieJar)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpManager();
        }
        return sInstance;
    }

    public SessionCookieJar getOkHttpCookieJar() {
        return mCookieJar;
    }

    public void postJson(String url, Map<?, ?> body, CallBackUTF8 callBack) {
        enqueue(new Request.Builder().url(ServerSetting.map(url)).post(jsonBody(body)), callBack);
    }

    public void putJson(String url, Map<?, ?> body, CallBackUTF8 callBack) {
        enqueue(new Request.Builder().url(ServerSetting.map(url)).put(jsonBody(body)), callBack);
    }

    public void get(String url, CallBackUTF8 callBack) {
        enqueue(new Request.Builder().url(ServerSetting.map(url)).get(), callBack);
    }

    public void delete(String url, CallBackUTF8 callBack) {
        enqueue(new Request.Builder().url(ServerSetting.map(url)).delete(), callBack);
    }

    /**
     * Each key and value goes through String.valueOf, so a null value is sent as the text null; a
     * null map sends an empty form.
     */
    public void postForm(String url, Map<?, ?> params, CallBackUTF8 callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        enqueue(new Request.Builder().url(ServerSetting.map(url)).post(form.build()), callBack);
    }

    /**
     * Multipart upload of one local file under the field name "file", plus the params as fields.
     */
    public void upLoadOneFileList(String url, Map<?, ?> params, String filePath, CallBackUTF8 callBack) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                multipart.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        File file = new File(filePath);
        // The type comes from the file name: photo.jpg is sent as image/jpeg, a name with no known
        // extension as application/octet-stream. The file is read only when the body is written,
        // so a missing file fails the call, not this method.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        multipart.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        enqueue(new Request.Builder().url(ServerSetting.map(url)).post(multipart.build()), callBack);
    }

    private RequestBody jsonBody(Map<?, ?> body) {
        // A null map is serialized as the empty object {}.
        return RequestBody.create(JSON, GsonUtil.GsonString(body == null ? new HashMap<>() : body));
    }

    private void enqueue(Request.Builder builder, CallBackUTF8 callBack) {
        // OkHttp runs the call on its dispatcher threads and calls back there, not on the main
        // thread, so callbacks that touch views must switch threads.
        mClient.newCall(builder.build()).enqueue(callBack);
    }

    /**
     * Cookies per host, kept in the "cookies" preferences (one entry per host) so a restart keeps
     * the login session.
     */
    public static class SessionCookieJar implements CookieJar {
        private static final String PREFS = "cookies";
        /**
         * Null until the first cookiesOf call loads the stored cookies; clear sets an empty map,
         * so nothing is reloaded afterwards.
         */
        private Map<String, List<Cookie>> mCookies;

        /**
         * synchronized because OkHttp calls the jar from its dispatcher threads and the map and
         * lists are shared.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = cookiesOf(url.host());
            for (Cookie cookie : cookies) {
                // Walks backwards so removing by index skips nothing; a cookie replaces any stored
                // one with the same name, domain and path.
                for (int i = list.size() - 1; i >= 0; i--) {
                    Cookie old = list.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        list.remove(i);
                    }
                }
                // A cookie that has already expired only deletes the old copy, which is how a
                // server clears a cookie. OkHttp gives a cookie without an expiry a far-future
                // expiresAt, so session cookies pass and are stored too.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
            save(url.host(), list);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Cookie cookie : cookiesOf(url.host())) {
                // matches compares the request's host, path and scheme with the cookie's domain,
                // path and secure flag; expired cookies are skipped here but not removed.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        public synchronized void clear() {
            mCookies = new HashMap<>();
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                // commit writes synchronously, so the stored entries are gone before clear
                // returns.
                prefs.edit().clear().commit();
            }
        }

        private List<Cookie> cookiesOf(String host) {
            if (mCookies == null) {
                mCookies = new HashMap<>();
                SharedPreferences prefs = prefs();
                if (prefs != null) {
                    for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                        // Each stored key is a host; a URL built from it lets Cookie.parse check
                        // the domain, and host-only cookies, which print no domain attribute, come
                        // back host-only. A key that does not parse gets an empty list.
                        HttpUrl url = HttpUrl.parse("http://" + e.getKey() + "/");
                        List<Cookie> list = new ArrayList<>();
                        for (String line : String.valueOf(e.getValue()).split("\n")) {
                            Cookie cookie = url == null ? null : Cookie.parse(url, line);
                            if (cookie != null) {
                                list.add(cookie);
                            }
                        }
                        mCookies.put(e.getKey(), list);
                    }
                }
            }
            // A host seen for the first time gets an empty list stored in the map, so
            // saveFromResponse can edit the returned list in place.
            List<Cookie> list = mCookies.get(host);
            if (list == null) {
                list = new ArrayList<>();
                mCookies.put(host, list);
            }
            return list;
        }

        private void save(String host, List<Cookie> list) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (Cookie cookie : list) {
                // One cookie per line in Set-Cookie form, which cookiesOf reads back with
                // Cookie.parse; apply writes in the background.
                sb.append(cookie.toString()).append('\n');
            }
            prefs.edit().putString(host, sb.toString()).apply();
        }

        private static SharedPreferences prefs() {
            Context context = MyApplication.sContext;
            // Null before the application context is set; cookies then live only in memory.
            return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
