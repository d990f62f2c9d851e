/*
 * An EditText that takes the shared typeface from TypefaceUtils whenever it is attached to a
 * window, and keeps its own font when none is set; selection changes go to the superclass
 * unchanged.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cn.utlis.TypefaceUtils;

public class AlbEditText extends EditText {

	public AlbEditText(Context context) {
		super(context);
	}

	public AlbEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow() {
	    setFont();
	    
		super.onAttachedToWindow();
	}
	
    /**
     * This can also be called directly to reapply the shared typeface without waiting for a
     * reattach.
     */
    public void setFont(){
    	if(TypefaceUtils.getInstance().getmTypeface()!=null){
    		setTypeface(TypefaceUtils.getInstance().getmTypeface());
    	}
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

}
