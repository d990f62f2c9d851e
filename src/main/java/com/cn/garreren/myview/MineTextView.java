/*
 * Text view that picks its typeface from the current language each time it is attached to a
 * window. Codes "slf" and "lading" get the Arial asset, while "alb" and any other code get the
 * other font asset.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;

public class MineTextView extends TextView
{

	public MineTextView(Context context)
	{
		super(context);
	}

	public MineTextView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	} 
	
	public MineTextView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}

	
	/**
	 * The font is set before super on every attach, so a view attached again after a language
	 * change picks up the new font.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		init();
		super.onAttachedToWindow();
	}
	
	private void init(){
		setFont();
	}
	
	
	private void setFont(){
		// Each call loads the typeface from assets again.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		}else{
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		}
    }
}
