package component.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a GET, form fields of a POST, and request headers.
 */
public class HttpParams {
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }
}
