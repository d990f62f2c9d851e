/*
 * Button that sets its typeface from the current language in every constructor, and only for codes
 * other than "lading" and "slf".
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.evlerix.MyLanguage;

public class MyDialogButton extends Button
{

	public MyDialogButton(Context context)
	{
		super(context);
		setFont();
	}

	public MyDialogButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFont();
	}

	public MyDialogButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setFont();
	}

	private void setFont()
	{
		// For "lading" and "slf" no typeface is set, so the button keeps its default font; any
		// other code gets the same font as "alb".
		if ("alb".equals(MyLanguage.getInstance().getLgage()))
		{
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage()) || "slf".equals(MyLanguage.getInstance().getLgage())) {
		}else{
			setTypeface(Typeface.createFromAsset(getResources().getAssets(),"fonts/ALKATIP Basma Tom.TTF"));
		}
	}
}
