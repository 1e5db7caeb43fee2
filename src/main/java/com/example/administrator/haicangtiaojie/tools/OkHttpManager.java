package com.example.administrator.haicangtiaojie.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds the one OkHttpClient of the app. Requests are enqueued, so callbacks arrive on OkHttp's
 * threads; RequestCallBack moves them onto the thread that created it. The client keeps the cookies
 * the server sets (the login session) in memory and sends them with every request: the app's host
 * names all stand for one back-end.
 */
public class OkHttpManager {
    private static volatile OkHttpManager manager;
    /**
     * Both fields are volatile for the double-checked locking; otherwise another thread could see
     * a reference to an object that is not fully built.
     */
    private static volatile OkHttpClient client;

    private OkHttpManager() {
    }

    public static OkHttpManager getManager() {
        if (manager == null) {
            synchronized (OkHttpManager.class) {
                if (manager == null) {
                    manager = new OkHttpManager();
                }
            }
        }
        return manager;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpManager.class) {
                if (client == null) {
                    // Connecting gives up after 30 seconds; reading and writing each allow 5
                    // minutes.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.MINUTES)
                            .writeTimeout(5, TimeUnit.MINUTES)
                            .cookieJar(new CookieJar() {
                                // Cookies are keyed by name only, not by host or path. A cookie of
                                // the same name replaces the earlier one, and every cookie goes to
                                // every host. They live only in memory, so a new client starts
                                // without a session.
                                private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                                    for (Cookie cookie : list) {
                                        cookies.put(cookie.name(), cookie);
                                    }
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    // Hands OkHttp a copy, so later saves do not change a list a
                                    // request is still using.
                                    return new ArrayList<>(cookies.values());
                                }
                            })
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Posts the body to url without waiting; the reply or the failure goes to callback.
     */
    public void asyncPost(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        // Returns at once; callback runs later on an OkHttp thread.
        getClient().newCall(request).enqueue(callback);
    }
}
