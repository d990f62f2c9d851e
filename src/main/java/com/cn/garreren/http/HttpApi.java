/*
 * Wraps Apache HttpClient for GET and form POST requests, creating a fresh DefaultHttpClient for
 * each request. Query strings are built by withQuery, and replies are read by execute, which
 * decodes the body with the caller's charset. Any exception is printed and turned into a null
 * return.
 */
package com.cn.garreren.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Blocking HTTP for the older version's worker threads: each call returns the body of a 200
 * reply, or null.
 */
public class HttpApi {
    public static String sendDataByHttpClientGet(String path) {
        String strBuilder = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(path);
            HttpResponse ressponse = httpClient.execute(httpGet);
            // A non-200 status is thrown and caught just below, so it ends in the same null return
            // as a network failure.
            if (ressponse.getStatusLine().getStatusCode() == 200) {
                InputStream is = ressponse.getEntity().getContent();
                strBuilder = HttpUtils.getBytes(is); // 将流转化为字符串
            } else {
                throw new IllegalStateException("服务器状态异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBuilder;
    }

    /** GET with the pairs as the query string. */
    public static String sendDataByHttpClientGet(String path, List<? extends NameValuePair> params) {
        return sendDataByHttpClientGet(withQuery(path, params));
    }

    /** GET with the pairs as the query string, the reply read as GBK. */
    public static String sendDataByHttpClientGetGBK(String path, List<BasicNameValuePair> params) {
        // Decodes the reply bytes as GBK instead of UTF-8. The query itself is still encoded as
        // UTF-8.
        return execute(new HttpGet(withQuery(path, params)), "GBK");
    }

    /** POST of the map as a form. */
    public static String postOfString(String path, HashMap<String, String> form) {
        // HashMap iteration order is unspecified, so the form fields may be sent in any order. The
        // body is form-encoded as UTF-8.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            HttpPost post = new HttpPost(path);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            return execute(post, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds "&" when the path already has a query and "?" otherwise. For example, "a" with [k=v]
     * gives "a?k=v", and "a?x=1" gives "a?x=1&k=v". An empty list leaves a trailing separator, as
     * in "a?".
     */
    private static String withQuery(String path, List<? extends NameValuePair> params) {
        return path + (path.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Decodes the bytes from HttpUtils.readAll with the given charset. An unsupported charset name
     * throws inside the try and yields null.
     */
    private static String execute(HttpUriRequest request, String charset) {
        try {
            HttpResponse response = new DefaultHttpClient().execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                return new String(HttpUtils.readAll(response.getEntity().getContent()), charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
