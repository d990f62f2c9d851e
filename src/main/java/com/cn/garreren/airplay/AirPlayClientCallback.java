package com.cn.garreren.airplay;

import java.io.File;
import java.net.URL;

/**
 * AirPlay 客户端操作结果回调
 */
public interface AirPlayClientCallback {
    /**
     * 开始播放视频成功
     *
     * @param url 视频地址
     */
    void onPlayVideoSuccess(URL url);

    /**
     * 开始播放视频失败
     *
     * @param url   视频地址
     * @param error 失败原因
     */
    void onPlayVideoError(URL url, String error);

    /**
     * 停止播放视频成功
     */
    void onStopVideoSuccess();

    /**
     * 停止播放视频失败
     *
     * @param error 失败原因
     */
    void onStopVideoError(String error);

    /**
     * AirPlay 服务端获取到新的 Image
     *
     * @param image 图片文件
     */
    void onPutImageSuccess(File image);

    /**
     * Failure counterpart of onPutImageSuccess: image is the file involved and error the failure
     * reason.
     */
    void onPutImageError(File image, String error);
}
