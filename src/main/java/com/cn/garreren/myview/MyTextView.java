/*
 * Text view that sets its typeface and horizontal alignment from the current language when it is
 * attached to a window. "alb" and any unknown code get right alignment, while "slf" and "lading"
 * get left alignment with the Arial asset.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;

public class MyTextView extends TextView
{

	public MyTextView(Context context)
	{
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow()
	{
		// Runs before super on each attach, so a reattached view follows the current language.
		init();
		super.onAttachedToWindow();
	}

	/**
	 * Public, so callers can apply the language again without reattaching the view.
	 */
	public void init()
	{
		if ("alb".equals(MyLanguage.getInstance().getLgage()))
		{
			setGravity(Gravity.RIGHT);
			setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),
					"fonts/ALKATIP Basma Tom.TTF"));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			setGravity(Gravity.LEFT);
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			setGravity(Gravity.LEFT);
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
		} else {
			setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),
					"fonts/ALKATIP Basma Tom.TTF"));
			setGravity(Gravity.RIGHT);
		}
	}

}
