package com.cn.garreren.floorpager.login.bean;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpApi {
    public static String sendDataByHttpClientGet(String path) {
        String strBuilder = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(path);
            HttpResponse ressponse = httpClient.execute(httpGet);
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
}
