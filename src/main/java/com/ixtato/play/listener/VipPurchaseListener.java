package com.ixtato.play.listener;

/**
 * The button of the player's charge overlay was tapped.
 */
public interface VipPurchaseListener {
    void onPurchaseListener();
}
