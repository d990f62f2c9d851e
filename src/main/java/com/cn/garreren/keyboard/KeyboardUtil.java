/*
 * Makes an on-screen KeyboardView from the activity layout the input source for one EditText. The
 * constructor loads a letter layout and a symbol layout and installs a listener whose onKey edits
 * the field's text or cursor, switches layouts, or hides the view. The shift key rewrites the
 * labels and first codes of some letter keys in place, so k1 itself holds the current case, and
 * isupper must stay in step with it. Hiding also sends the trimmed field text as a GET query and
 * returns the response. The view reference is static, so every instance and isShow share the view
 * of the most recently built instance.
 */
package com.cn.garreren.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class KeyboardUtil {
	private Activity act;
	/**
	 * Static: each constructor overwrites it, and isShow reads it, so isShow needs at least one
	 * instance to have been constructed first.
	 */
	private static KeyboardView keyboardView;
	private Keyboard k1;// 字母键盘
	private Keyboard k2;// 数字键盘

	/**
	 * Only the mode-change key flips this; it records whether k2 is the layout on screen.
	 */
	public boolean isnun = false;// 是否数字键盘
	/**
	 * True while k1's keys carry the shifted labels and codes; only changeKey flips it.
	 */
	public boolean isupper = false;// 是否大写
	private EditText edit = null;
	private Context ctx;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.act = act;
		this.ctx = ctx;
		this.edit = edit;

		k1 = new Keyboard(ctx, R.xml.qwerty);
		k2 = new Keyboard(ctx, R.xml.symbols);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);

		keyboardView.setKeyboard(k1);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		// Field initializers run before the constructor body, so listener is already set when it
		// is installed here.
		keyboardView.setOnKeyboardActionListener(listener);
		edit.setCursorVisible(true); // 设置输入框中的光标可见
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
			Toast.makeText(ctx, "点击软键盘按钮swipeUp", Toast.LENGTH_LONG).show();
		}

		@Override
		public void swipeRight() {
			Toast.makeText(ctx, "点击软键盘按钮swipeRight", Toast.LENGTH_LONG).show();
		}

		@Override
		public void swipeLeft() {
			Toast.makeText(ctx, "点击软键盘按钮swipeLeft", Toast.LENGTH_LONG).show();
		}

		@Override
		public void swipeDown() {
			Toast.makeText(ctx, "点击软键盘按钮swipeDown", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onText(CharSequence text) {
			Toast.makeText(ctx, "点击软键盘按钮onText", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onRelease(int primaryCode) {
			Toast.makeText(ctx, "点击软键盘按钮onRelease", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPress(int primaryCode) {
			Toast.makeText(ctx, "点击软键盘按钮onPress", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Toast.makeText(ctx, "点击软键盘按钮onKey", Toast.LENGTH_LONG).show();
			Editable editable = edit.getText();
			// Every branch below works at this cursor position, read once before the key is
			// handled.
			int start = edit.getSelectionStart();
			Log.i("点击软键盘按钮", "点击软键盘按钮" + primaryCode);
			// Both -4 and -3 hide the view, and hiding also runs the search request; the string it
			// returns is not used here.
			if (primaryCode == -4) {// 搜索
				hideKeyboard();
				Log.i("点击隐藏", "点击隐藏");
			} else if (primaryCode == -3) {// 隐藏键盘
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
				// Removes the one character left of the cursor: for "abc" with the cursor at 2 the
				// text becomes "ac", and at position 0 nothing changes.
				if (editable != null && editable.length() > 0) {
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
				// changeKey mutates k1's keys, and setting k1 again makes the view show the new
				// labels; this also puts the letter layout back on screen when the symbol layout
				// was up.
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
				// The left and right keys move the cursor one step, bounded by 0 and the text
				// length.
				if (start > 0) {
					edit.setSelection(start - 1);
				}
			} else if (primaryCode == 57421) { // go right 57421
				if (start < edit.length()) {
					edit.setSelection(start + 1);
				}
			} else {
				// Any other code is inserted as one character, for example code 97 inserts "a" at
				// the cursor.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	/**
	 * Lowering maps six shifted labels back and undoes each code offset, and raising does the
	 * reverse, so two presses restore every key. For example, the key raised to the first shifted
	 * label goes from code c to c+105, then back to c.
	 */
	private void changeKey() {
		List<Keyboard.Key> keylist = k1.getKeys();
		if (isupper) {// 大写切换小写
			isupper = false;
			for (Keyboard.Key key : keylist) {
				// Keys without a label are left unchanged.
				if (key.label != null && key.label != null) {
					if (key.label.toString().contains("ژ")) {
						key.label = "د";
						key.codes[0] = key.codes[0] - 105;
					}

					if (key.label.toString().contains("ف")) {
						key.label = "ا";
						key.codes[0] = key.codes[0] - 26;
					}
					if (key.label.toString().contains("گ")) {
						key.label = "ە";
						key.codes[0] = key.codes[0] + 38;
					}
					if (key.label.toString().contains("خ")) {
						key.label = "ى";
						key.codes[0] = key.codes[0] + 27;
					}
					if (key.label.toString().contains("ج")) {
						key.label = "ق";
						key.codes[0] = key.codes[0] + 22;
					}
					if (key.label.toString().contains("ۆ")) {
						key.label = "ك";
						key.codes[0] = key.codes[0] - 131;
					}
				}
			}
		} else {// 小写切换大写
			isupper = true;

			for (Keyboard.Key key : keylist) {
				if (key.label != null) {
					if (key.label.toString().contains("د")) {
						key.label = "ژ";
						key.codes[0] = key.codes[0] + 105;
					}
					if (key.label.toString().contains("ا")) {
						key.label = "ف";
						key.codes[0] = key.codes[0] + 26;
					}
					if (key.label.toString().contains("ە")) {
						key.label = "گ";
						key.codes[0] = key.codes[0] - 38;
					}
					if (key.label.toString().contains("ى")) {
						key.label = "خ";
						key.codes[0] = key.codes[0] - 27;
					}
					if (key.label.toString().contains("ق")) {
						key.label = "ج";
						key.codes[0] = key.codes[0] - 22;
					}
					if (key.label.toString().contains("ك")) {
						key.label = "ۆ";
						key.codes[0] = key.codes[0] + 131;
					}
				}
			}
		}
	}

	public void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Despite its name, this hides the view when it is visible; it returns true only in that case,
	 * after setting the view to GONE.
	 */
	public static boolean isShow() {
		int visibility = keyboardView.getVisibility();
		boolean isShow = false;
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			isShow = true;
		}
		return isShow;
	}

	/**
	 * Hides the view if it is visible, then sends the request whether or not the view was visible.
	 * It builds query pairs from the trimmed field text plus fixed language and light values and
	 * returns whatever HttpApi gives back for the search URL.
	 */
	public String hideKeyboard() {
		String searchString = "";
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("qtext", edit.getText().toString()
				.trim()));
		pair.add(new BasicNameValuePair("language", "uyghur"));
		pair.add(new BasicNameValuePair("light", "2"));
		searchString = HttpApi.sendDataByHttpClientGet(Constant.searchUrl, pair);
		return searchString;

	}

	/*
	 * 判断输入是否为字母，不区分大小写
	 */
	private boolean isword(String word) {
		// The lower-cased input must appear as a run inside this alphabet string, so "AB" gives
		// true while "ba" gives false.
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		if (wordstr.indexOf(word.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

}
