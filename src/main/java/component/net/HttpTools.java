/*
 * Builds OkHttp requests and runs them off the main thread. GET adds HttpParams' params as query
 * parameters and its headers as request headers; POST sends the params as a URL-encoded form. The
 * HttpCallback variants run on a shared cached thread pool and deliver the body text or an error
 * code on the main thread; the typed variants return a Call for the caller to run. The two clients
 * differ only in following redirects.
 */
package component.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP requests of the app, over OkHttp.
 */
public class HttpTools {
    /**
     * Shared with Call.enqueue; a cached pool starts threads as needed and reuses idle ones.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * newBuilder shares CLIENT's connection pool and dispatcher, so the second client opens no
     * separate pool.
     */
    private static final OkHttpClient NO_REDIRECT_CLIENT = CLIENT.newBuilder().followRedirects(false).build();

    public static void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        run(get(url, String.class, params), callback);
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        Request.Builder builder;
        try {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            // request gets null for its query, so POST params go only into the body while the
            // headers still apply.
            builder = request(url, null, params).post(form.build());
        } catch (Exception e) {
            // Builder errors, such as a null form key or value, reach the callback as -1 on the
            // main thread like a failed connection.
            fail(callback, -1, e.toString());
            return;
        }
        run(new Call<>(CLIENT.newCall(builder.build()), String.class), callback);
    }

    public static <T> Call<T> get(String url, Class<T> type) {
        return get(url, type, null);
    }

    public static <T> Call<T> get(String url, Class<T> type, HttpParams params) {
        return get(url, type, params, true);
    }

    /**
     * followRedirects false hands a redirect back as the reply, with its Set-Cookie headers.
     */
    public static <T> Call<T> get(String url, Class<T> type, HttpParams params, boolean followRedirects) {
        OkHttpClient client = followRedirects ? CLIENT : NO_REDIRECT_CLIENT;
        return new Call<>(client.newCall(request(url, params, params).build()), type);
    }

    /**
     * A URL that can't be parsed gives a request that fails when it runs, as a bad address does.
     */
    private static Request.Builder request(String url, HttpParams query, HttpParams headers) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.parse("http://invalid.invalid/");
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headers.entrySet()) {
                // Headers with null values are skipped, since OkHttp's header() rejects nulls.
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static void run(final Call<String> call, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the response and its connection on every path, the
                // early return included.
                try (okhttp3.Response response = call.raw()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // A 404 reply, for example, reaches onFailure as 404 with the reason text
                        // of its status line.
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    // The body is read in full on the worker thread; only the finished string
                    // crosses to the main thread.
                    final String body = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    // No reply at all, as on a connection, timeout or read error, reaches the
                    // callback as -1 with the exception text.
                    fail(callback, -1, e.toString());
                }
            }
        });
    }

    private static void fail(final HttpCallback callback, final int errorNo, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorNo, msg);
            }
        });
    }
}
