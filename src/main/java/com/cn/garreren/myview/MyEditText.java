/*
 * Edit field that sets its typeface from the current language in every constructor. Codes "slf"
 * and "lading" get the Arial asset, while "alb" and any other code get the other font asset.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cn.evlerix.MyLanguage;

public class MyEditText extends EditText
{

	public MyEditText(Context context)
	{
		super(context);
		setFont();
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFont();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setFont();
	}

	private void setFont()
	{
		// The language is read once, at construction; a later language change does not affect an
		// existing field.
		if ("alb".equals(MyLanguage.getInstance().getLgage()))
		{
			setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),
					"fonts/ALKATIP Basma Tom.TTF"));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		} else {
			setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),
					"fonts/ALKATIP Basma Tom.TTF"));
		}
	}
}
