/*
 * Grid measured with an almost unbounded AT_MOST height, so it sizes itself to show every row
 * instead of scrolling inside its parent.
 */
package com.cn.garreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
 
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs); 
    }  
  
    /**
     * Shifting by two keeps the size within the 30 bits that MeasureSpec leaves below its two mode
     * bits.
     */
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        //将重新计算的高度传递给系统
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));  
    }  
    
    
}
