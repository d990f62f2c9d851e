package component.net.retrofit;

import okhttp3.Headers;

/**
 * A reply: its headers, and its body converted to the asked type (null when the status is not a
 * success).
 */
public class Response<T> {
    private final T body;
    private final Headers headers;

    public Response(T body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    public T body() {
        return body;
    }

    public Headers headers() {
        return headers;
    }
}
