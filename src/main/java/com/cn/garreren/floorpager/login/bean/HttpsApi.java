/*
 * Provides blocking HTTP GET helpers and a background task that exchanges the stored verifycode
 * for an access token. The GET methods build a client with getNewHttpClient, can attach the
 * verifycode as a cookie through createHttpGet, and read the reply through executeHttpRequest.
 * executeHttpRequest yields the body text only for status 200 and null otherwise.
 * getAccessTokeTask runs its request on an AsyncTask, reads the code from AccHelper and writes the
 * returned token back with AccHelper.saveAixiYouToken. The GET helpers block the calling thread,
 * so they belong on a worker thread.
 */
package com.cn.garreren.floorpager.login.bean;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cn.garreren.app.AppContext;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;


import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpsApi {
    /**
     * get请求，携带 verifycode Cookie
     * @param urlpath
     * @param verifycode
     * @return
     */
    public static String getJsonStringGet(String urlpath, String verifycode) {
        // A new client and connection manager are created on every call, so nothing is shared
        // between requests.
        DefaultHttpClient client = getNewHttpClient();
        HttpGet get = createHttpGet(urlpath, verifycode);
        String response = executeHttpRequest(get, client);
        return response;
    }

    public static String getJsonStringGet(String urlpath) {
        DefaultHttpClient client = getNewHttpClient();
        HttpGet get = new HttpGet(urlpath);
        String response = executeHttpRequest(get, client);

        return response;
    }

    /** GET with the pairs as its query. */
    public static String getJsonStringGet(String urlpath, NameValuePair[] params) {
        // Always adds "?" before the encoded pairs. For example, ("u", [a=1, b="x y"]) gives
        // "u?a=1&b=x+y", with values form-encoded as UTF-8.
        return getJsonStringGet(urlpath + "?" + URLEncodedUtils.format(Arrays.asList(params), "UTF-8"));
    }
    public static HttpGet createHttpGet(String urlpath, String verifycode) {
        HttpGet get = new HttpGet(urlpath);
        // Sends the code as a single Cookie header, "verifycode=<value>", with the value inserted
        // as given.
        get.addHeader("Cookie", "verifycode="+verifycode);
        return get;
    }
    /**
     * 执行请求
     */
    public static String executeHttpRequest(HttpRequestBase request,
                                             DefaultHttpClient client) {
        String result = null;
        InputStream content = null;
        BufferedReader reader = null;
        try {
            // 清除过期连接
            client.getConnectionManager().closeExpiredConnections();
            HttpResponse response = client.execute(request);
            // Only status 200 produces a body. Any other status leaves result null, the same as a
            // failed request.
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    // 得到返回值
                    content = response.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(content,
                            "UTF-8"));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line terminators, so a multi-line reply is joined into a
                    // single line.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    result = sb.toString();
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // 出现异常终断请求
            request.abort();
        } finally {
            // Both close calls are guarded separately, so a failure closing one still lets the
            // other run. Closing the reader after its wrapped stream is harmless.
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    public static DefaultHttpClient getNewHttpClient() {
        try {
            // Registers http on port 80 and https on port 443 with the platform SSL factory and
            // browser-compatible host name checking. ThreadSafeClientConnManager lets the client
            // serve several threads at once. Any failure while building falls back to a
            // DefaultHttpClient with default settings.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * 根据code 获取 Accesstoken
     */
    public static void getAccessTokeTask() {
        // Checked on the calling thread so that no task starts without a code. An AsyncTask must
        // be created and executed on the main thread.
        if(!TextUtils.isEmpty(AccHelper.getVerifycode(AppContext.getInstance()))) {
            new AsyncTask<String,Void,AccessTokenBean>() {
                @Override
                protected AccessTokenBean doInBackground(String... params) {
                    String response = null;
                    HttpClient httpClient = new DefaultHttpClient();
                    // Checked again because outLogin may have blanked the code between scheduling
                    // the task and running it.
                    if(TextUtils.isEmpty(AccHelper.getVerifycode(AppContext.getInstance()))) return  null;
                    // The code is appended as is, without URL encoding. For example, "abc" gives
                    // GET_ACESSTOKEN_URL + "?verifycode=abc".
                    String requestUrl = URLConstants.GET_ACESSTOKEN_URL + "?verifycode=" + AccHelper.getVerifycode(AppContext.getInstance());
                    HttpGet request = new HttpGet(requestUrl);
                    HttpResponse httpResponse = null;
                    try {
                        httpResponse = httpClient.execute(request);
                        if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                            response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                            return new Gson().fromJson(response,AccessTokenBean.class);
                        }
                    } catch (IOException e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(AccessTokenBean accessTokenBean) {
                    // Runs on the main thread. Only a parsed reply updates the stored token, so a
                    // non-200 status or an IOException keeps any previous token.
                    if (accessTokenBean != null) {
                        AccHelper.saveAixiYouToken(AppContext.getInstance(), accessTokenBean.access_token);
                    }
                }
            }.execute();
        }

    }
}
