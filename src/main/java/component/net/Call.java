/*
 * Wraps one OkHttp call and turns its reply into a typed value: byte[] gets the raw bytes, String
 * the text, any other class is parsed from JSON with Gson. execute runs on the calling thread;
 * enqueue runs it on HttpTools' shared executor and posts the result or failure to the main
 * thread; toObservable defers it until subscription. An OkHttp call runs only once, so only one of
 * these may be used per instance.
 */
package component.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

/**
 * One request, run once: synchronously (execute), in the background with the result on the main
 * thread (enqueue), or as an Observable of the body.
 */
public class Call<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final okhttp3.Call mCall;
    private final Class<T> mType;

    Call(okhttp3.Call call, Class<T> type) {
        mCall = call;
        mType = type;
    }

    /**
     * Returns the open OkHttp response; the caller must close it, as execute and HttpTools.run do
     * with try-with-resources.
     */
    okhttp3.Response raw() throws IOException {
        return mCall.execute();
    }

    public Response<T> execute() throws IOException {
        okhttp3.Response response = raw();
        try (ResponseBody body = response.body()) {
            T value = null;
            // An error status or empty body gives a null value with the headers still set, not an
            // exception; only network errors throw.
            if (response.isSuccessful() && body != null) {
                value = convert(body);
            }
            return new Response<>(value, response.headers());
        }
    }

    @SuppressWarnings("unchecked")
    private T convert(ResponseBody body) throws IOException {
        if (mType == byte[].class) {
            return (T) body.bytes();
        }
        String text = body.string();
        if (mType == String.class) {
            return (T) text;
        }
        return GSON.fromJson(text, mType);
    }

    public void enqueue(final Callback<T> callback) {
        HttpTools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<T> response = execute();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(Call.this, response);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(Call.this, e);
                        }
                    });
                }
            }
        });
    }

    public Observable<T> toObservable() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                Response<T> response = execute();
                // A null value (error status, no body, or JSON "null") becomes an IOException so
                // subscribers get onError instead of a null item, which RxJava 2 rejects.
                if (response.body() == null) {
                    throw new IOException("no body");
                }
                return response.body();
            }
        });
    }

    public void cancel() {
        mCall.cancel();
    }
}
