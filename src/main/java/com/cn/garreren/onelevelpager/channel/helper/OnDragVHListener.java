/*
 * Callbacks for a dragged item's holder, fired when selection starts and when the drag ends.
 */
package com.cn.garreren.onelevelpager.channel.helper;

public interface OnDragVHListener {
    /**
     * Item被选中时触发
     */
     void onItemSelected();

    /**
     * Item完成拖拽操作
     */
     void onItemFinish();
}
