/*
 * Adapter callback that reports an item moving from one list position to another.
 */
package com.cn.garreren.onelevelpager.channel.helper;

/**
 * 移动过程中移动的view的Recyclerview的Adapter需要实现的接口
 *
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
