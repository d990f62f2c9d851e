/*
 * Drives the same custom keyboard for a search field. The KEYCODE_CANCEL key hides the view and
 * passes the trimmed text to a registered callback. Code 1574 hands input over to the system soft
 * keyboard and records this in isSystemKeyboard, so that showKeyboard can dismiss the system
 * keyboard again. Shift swaps the icons and first codes of four k1 keys in place, with isupper
 * tracking the case. setCallBack must be called before the cancel key is used, because onKey calls
 * the callback without a null check.
 */
package com.cn.garreren.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cn.garreren.R;

import java.util.List;

public class SearchKeyBoardutil {
	private Activity act;
	private KeyboardView keyboardView;
	private Keyboard k1;// 字母键盘
	private Keyboard k2;// 数字键盘

	public boolean isnun = false;// 是否数字键盘
	public boolean isupper = false;// 是否大写
	private EditText edit = null;
	private Context ctx;
	private String search_text;
	/**
	 * Set only by the 1574 key and cleared by showKeyboard.
	 */
	public boolean isSystemKeyboard = false;// 是否切换到了系统自带的键盘

	public SearchKeyBoardutil(Activity act, Context ctx, EditText edit) {
		this.act = act;
		this.ctx = ctx;
		this.edit = edit;

		k1 = new Keyboard(ctx, R.xml.qwerty);
		k2 = new Keyboard(ctx, R.xml.symbols);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);

		keyboardView.setKeyboard(k1);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(listener);
		edit.setCursorVisible(true); // 设置输入框中的光标可见
	}

	/**
	 * 设置键盘搜索回调
	 * 
	 * @param callBack
	 */
	public void setCallBack(keyBoardSearchCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Stays null until setCallBack is called.
	 */
	private keyBoardSearchCallBack callBack;

	/**
	 * 键盘搜索完成回调
	 * 
	 */
	public interface keyBoardSearchCallBack {
		public void keyBoardSearch(String searchResult);

	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
			Log.e("swipe", "onRelease");
		}

		@Override
		public void onPress(int primaryCode) {
			Log.e("swipe", "onPress");
			// This calls the listener's own onRelease directly, which only logs.
			listener.onRelease(primaryCode);
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = edit.getText();
			// The text is captured before this key is handled, so the cancel branch passes the
			// field's current text.
			search_text = editable.toString().trim();
			int start = edit.getSelectionStart();
			// This key only hides the view; unlike cancel, it starts no search.
			if (primaryCode == 5110) {// 前往按钮
				hideKeyboard();
				Log.i("点击隐藏", "点击隐藏");
			} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 隐藏键盘并搜索
				hideKeyboard();
				callBack.keyBoardSearch(search_text);

			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退

				if (editable != null && editable.length() > 0) {
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
				changeKey();
				keyboardView.setKeyboard(k1);
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字键盘切换
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(k1);
				} else {
					isnun = true;
					keyboardView.setKeyboard(k2);
				}
			} else if (primaryCode == 57419) { // go left 57419
				if (start > 0) {
					edit.setSelection(start - 1);
				}
			} else if (primaryCode == 57421) { // go right 57421
				if (start < edit.length()) {
					edit.setSelection(start + 1);
				}
			} else if (primaryCode == 1574) {// ئ符号跳转到系统自带的键盘上
				// Hides the custom view, makes the field focusable, and toggles the system input
				// method so that it takes over typing.
				hideKeyboard();
				isSystemKeyboard = true;
				edit.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) act
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			} else {
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

	};

	/**
	 * Keys are matched on exact code values, and each raise offset is undone by the matching lower
	 * offset. For example, 1575 becomes 1601 with icon d02 on raise, and 1601 becomes 1575 with
	 * icon b04 on lower. No rewritten code equals a later test value in the same pass, so each key
	 * changes at most once per press.
	 */
	private void changeKey() {
		List<Keyboard.Key> keylist = k1.getKeys();
		if (isupper) {// 大写切换小写
			isupper = false;
			for (Keyboard.Key key : keylist) {
				if (key.codes[0] == 1601) {
					key.icon = ctx.getResources().getDrawable(R.drawable.b04);
					key.codes[0] = key.codes[0] - 26;
				}
				if (key.codes[0] == 1711) {
					key.icon = ctx.getResources().getDrawable(R.drawable.b05);
					key.codes[0] = key.codes[0] + 38;
				}
				if (key.codes[0] == 1581) {
					key.icon = ctx.getResources().getDrawable(R.drawable.b06);
					key.codes[0] = key.codes[0] + 28;
				}
				if (key.codes[0] == 1580) {
					key.icon = ctx.getResources().getDrawable(R.drawable.b07);
					key.codes[0] = key.codes[0] + 22;
				}
			}
		} else {// 小写切换大写
			isupper = true;

			for (Keyboard.Key key : keylist) {
				if (key.codes[0] == 1575) {
					key.icon = ctx.getResources().getDrawable(R.drawable.d02);
					key.codes[0] = key.codes[0] + 26;
				}

				if (key.codes[0] == 1749) {
					key.icon = ctx.getResources().getDrawable(R.drawable.d03);
					key.codes[0] = key.codes[0] - 38;
				}
				if (key.codes[0] == 1609) {
					key.icon = ctx.getResources().getDrawable(
							R.drawable.d04modify);
					key.codes[0] = key.codes[0] - 28;
				}
				if (key.codes[0] == 1602) {
					key.icon = ctx.getResources().getDrawable(R.drawable.d05);
					key.codes[0] = key.codes[0] - 22;
				}
			}
		}
	}

	/**
	 * The system keyboard is hidden only when the 1574 key had switched to it; the flag is then
	 * cleared either way.
	 */
	public void showKeyboard() {
		// 首先把系统软键盘隐藏
		if (isSystemKeyboard) {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
		isSystemKeyboard = false;
	}

	/**
	 * Only reports visibility and never changes it.
	 */
	public boolean isKeyBoardShow() {
		int visibility = keyboardView.getVisibility();
		boolean isShow = false;
		if (visibility == View.VISIBLE) {
			isShow = true;
		}
		return isShow;
	}

	public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}

	}

	/**
	 * Toggles the view between GONE and VISIBLE and returns true only when this call made it
	 * visible.
	 */
	public boolean showOrhide() {
		int visibility = keyboardView.getVisibility();
		boolean isShow = false;
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			keyboardView.setVisibility(View.VISIBLE);
			isShow = true;
		} else if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}

		return isShow;

	}
}
