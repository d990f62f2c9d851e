/*
 * Callback that hands back a chosen item typed as Object, so any bean type can be passed.
 */
package com.cn.garreren.listener;

public interface SelectListener {
    public void onClickListener(Object bean);
}
