/*
 * A Button that applies the shared typeface from TypefaceUtils each time it is attached to a
 * window, and keeps its own font when no shared typeface is set.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.utlis.TypefaceUtils;

public class AlbButton extends Button {

    public AlbButton(Context context) {
        super(context);
    }

    public AlbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // This runs on every attach, so a typeface set in TypefaceUtils later reaches views that
        // are reattached afterwards.
        setFont();
        super.onAttachedToWindow();
    }
    
    public void setFont(){
    	if(TypefaceUtils.getInstance().getmTypeface()!=null){
    		setTypeface(TypefaceUtils.getInstance().getmTypeface());
    	}
    }

}
