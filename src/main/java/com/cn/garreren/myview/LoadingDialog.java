/*
 * Centered view that shows an animated loading image, which is added and started in the
 * constructor so it animates as soon as it is shown.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.garreren.R;

public class LoadingDialog extends RelativeLayout
{

	public LoadingDialog(Context context)
	{
		this(context, null);
	}

	public LoadingDialog(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LoadingDialog(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.animation_dialog_ha_drawable);
		addView(imageView);
		Drawable drawable = imageView.getDrawable();
		// Starts only when the resource yields a frame animation; any other drawable is shown as a
		// still image.
		if (drawable instanceof AnimationDrawable)
		{
			AnimationDrawable anim = (AnimationDrawable) drawable;
			anim.start();
		}

	}
}
