package com.cn.draberex;

/**
 * tag tells which request the callback belongs to.
 */
public interface BaseListener<T> {
    /**
     * 请求的数据
     * @param data
     * @param tag
     */
    void onRequestSuccess(T data, String tag);

    /**
     * 请求错误回调
     * @param e
     * @param tag
     */
    void onRequestError(Throwable e, String tag);
}
