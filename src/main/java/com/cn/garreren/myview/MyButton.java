/*
 * Button that sets its typeface from the current language in every constructor. Codes "lading" and
 * "slf" get the Arial asset, while "alb" and any other code get the other font asset.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.evlerix.MyLanguage;

public class MyButton extends Button
{

	public MyButton(Context context)
	{
		super(context);
		// The language is read only here, so a later language change does not affect a button that
		// already exists.
		setFont();
	}

	public MyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFont();
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setFont();
	}

	private void setFont()
	{
		if ("alb".equals(MyLanguage.getInstance().getLgage()))
		{
			setTypeface(Typeface.createFromAsset(getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		}else{
			setTypeface(Typeface.createFromAsset(getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
		}
	}
}
