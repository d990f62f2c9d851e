/*
 * A TextView that applies the typeface held by TypefaceUtils whenever it is attached to a window;
 * with no shared typeface set, it keeps the font from its attributes or style.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.utlis.TypefaceUtils;

public class AlbTextView extends TextView {

    public AlbTextView(Context context) {
        super(context);
    }

    public AlbTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        setFont();
        super.onAttachedToWindow();
    }
    
    public void setFont(){
    	// The singleton is read twice, and a null typeface leaves the current font untouched.
    	if(TypefaceUtils.getInstance().getmTypeface()!=null){
    		setTypeface(TypefaceUtils.getInstance().getmTypeface());
    	}
    }

}
