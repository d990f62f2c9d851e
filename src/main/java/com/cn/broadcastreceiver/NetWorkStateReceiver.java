/*
 * Registers itself for connectivity broadcasts and passes the current network type to each
 * observer in one static list, which all receiver instances share. Broadcasts that find no network
 * reach nobody. Registering and removing observers synchronize on the class, as does the copy
 * taken in onReceive.
 */
package com.cn.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cn.utlis.RxNetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens when the network comes back.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> mObservers = new ArrayList<>();

    public static void registerNetworkStateReceiver(Context context) {
        // Each call registers a new receiver, so after two calls every observer hears each
        // broadcast twice.
        context.registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void registerObserver(NetChangeObserver observer) {
        // Null, and an observer already in the list, are ignored, so no observer is ever added
        // twice.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static synchronized void removeRegisterObserver(NetChangeObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RxNetUtils.NetType type = RxNetUtils.getNetType(context);
        if (type == RxNetUtils.NetType.NONE) {
            return;
        }
        List<NetChangeObserver> observers;
        // The list is copied under the lock so an observer can register or remove itself during
        // its callback without a ConcurrentModificationException; the callbacks then run outside
        // the lock.
        synchronized (NetWorkStateReceiver.class) {
            observers = new ArrayList<>(mObservers);
        }
        for (NetChangeObserver observer : observers) {
            observer.onNetConnected(type);
        }
    }
}
