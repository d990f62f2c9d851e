/*
 * Callback from NetWorkStateReceiver, called with the current connection type on each connectivity
 * broadcast that finds a network.
 */
package com.cn.broadcastreceiver;

import com.cn.utlis.RxNetUtils;

public interface NetChangeObserver {
    void onNetConnected(RxNetUtils.NetType type);
}
