package com.cn.garreren.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;

/**
 * The title bar of the older screens (layout include_title_manager): its back button closes the
 * screen; the centre shows a title or a logo; the edit button, while enabled, turns misEdit on and
 * off and tells the screen through its EditAdapterImple.
 */
public class TitleManager {
	public boolean misEdit;
	private final Activity activity;
	private final TextView centerTitle;
	private final ImageView centerLogo;
	private final TextView editText;
	private EditAdapterImple editImple;

	public TitleManager(final Activity activity) {
		this.activity = activity;
		centerTitle = (TextView) activity.findViewById(R.id.title_manager_center);
		centerLogo = (ImageView) activity.findViewById(R.id.title_manager_logo);
		editText = (TextView) activity.findViewById(R.id.title_manager_edit);
		activity.findViewById(R.id.title_manager_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				misEdit = !misEdit;
				if (editImple != null) {
					editImple.editimple(misEdit);
				}
			}
		});
		setIsEditText(false);
	}

	public void setEditEable(boolean enable) {
		editText.setEnabled(enable);
	}

	public void setCenterTitle(String title) {
		centerTitle.setText(title);
		centerTitle.setVisibility(View.VISIBLE);
		centerLogo.setVisibility(View.GONE);
	}

	public void setCenterLog(int drawable) {
		centerLogo.setImageResource(drawable);
		centerLogo.setVisibility(View.VISIBLE);
		centerTitle.setVisibility(View.GONE);
	}

	public void setEditGone() {
		editText.setVisibility(View.GONE);
	}

	public void setEditImple(EditAdapterImple editImple) {
		this.editImple = editImple;
	}

	/** "Done" while editing, "edit" otherwise, in the chosen script. */
	public void setIsEditText(boolean isEdit) {
		editText.setText(LanguageSwitchUtil.getInstance().getSwithString(activity,
				isEdit ? R.string.title_edit_done : R.string.title_edit));
	}

	public interface EditAdapterImple {
		void editimple(boolean isEdit);
	}
}
