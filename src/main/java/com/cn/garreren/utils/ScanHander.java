/*
 * Turns a scan result Intent into navigation: URL results open in the web view, and other text is
 * read as JSON and dispatched like a home item click. A result_type of 2, or any exception while
 * handling the result, shows an unrecognized-code toast.
 */
package com.cn.garreren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.listener.HomeItemOnClickListener;

import utils.JsonUtils;

public class ScanHander {
    /**
     * 解析返回结果
     *
     * @param data Intent
     */
    public static void onScanResult(Intent data, Context context) {
        // 处理扫描结果后的动作
        if (data == null) {
            return;
        }
        String result = null;
        try {

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                result = bundle.getString("result_string");
                // Any string starting with http, including https, goes to the web view.
                if (result.startsWith("http")){
                    WebViewActivity.launch(context, "", Uri.parse(result).toString());
                }else{
                    // Non-URL text must be JSON matching ScanBean; a parse failure reaches the
                    // catch and shows the toast.
                    ScanBean scanBean = JsonUtils.toBean(ScanBean.class, result);
                    //点击事件跳转
                    new HomeItemOnClickListener(context, null).eventClick(scanBean, "");
                }
                Log.e("解析结果:", result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(context, "未识别的二维码", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "未识别的二维码", Toast.LENGTH_LONG).show();
        }
    }
}
