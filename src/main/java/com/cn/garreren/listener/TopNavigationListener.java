/*
 * Two-method callback for a top navigation bar: implementers receive onAddClickListener and
 * onSacnClickListener, both with no arguments.
 */
package com.cn.garreren.listener;

public interface TopNavigationListener {
    public void onAddClickListener();
    public void onSacnClickListener();
}
