/*
 * Shows a custom-view toast whose message is a localized string resource chosen from two string
 * codes: a language code and a status or error code. Each call inflates the toast layout, finds
 * its text view, picks the string resource through nested if/else chains keyed on the language
 * code and then on the status code, and shows the toast. Nothing is cached or shared between
 * calls, so callers can invoke it repeatedly without setup, but they must do so where a Context
 * can inflate views and show toasts.
 */
package com.cn.garreren.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cn.garreren.R;
import com.cn.garreren.myview.MyTextView;

/**
 * Holds no fields or state; its only member is a static helper, so no instance is ever needed.
 */
public class ErrorToast {
	/**
	 * Requires non-null lang and error, because both are compared with equals on the receiver and
	 * a null throws NullPointerException. Codes match only exactly and case-sensitively, so "03"
	 * or " 3" fall through like any unknown value. The method returns nothing; its only effect is
	 * the toast it shows.
	 */
	public static void emaiError(Context mContext, String lang, String error) {
		Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF");
		// The null checks on these locals always pass, so every call inflates a new layout, builds
		// a new Toast and looks up the text view again.
		View toastRoot = null;
		if (toastRoot == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflating with a null parent returns the layout's root without attaching it to any
			// view, so layout parameters declared on that root are not applied.
			toastRoot = inflater.inflate(R.layout.toast, null);
		}

		Toast toast = null;
		if (toast == null) {
			// No setDuration call follows, so the toast keeps the default duration that Toast
			// gives a newly constructed instance.
			toast = new Toast(mContext);
		}
		// A Toast built with its constructor has no view of its own, so this custom view must be
		// set before show() runs.
		toast.setView(toastRoot);

		MyTextView tv = null;
		if (tv == null) {
			// The layout must contain a view with id toast that is a MyTextView. A view of another
			// type throws ClassCastException here, and a missing id leaves tv null, so the first
			// setText throws NullPointerException.
			tv = (MyTextView) toastRoot.findViewById(R.id.toast);
		}
		// Language codes "3", "4" and "5" select the _wei, _ha and _la strings; any other code falls back to _wei
		if (lang.equals("3")) {
			// The chain stops at the first match and handles 31 codes: 0 to 11, 100 to 110, 112 to
			// 117, 119 and 321. For example, lang "3" with error "105" sets info_mimacuo_wei. A
			// code outside that set, such as "111", "118" or "200", reaches no setText, so the
			// toast shows whatever text the layout itself gives the view.
			if (error.equals("0")) {
				tv.setText(R.string.info_success_wei);
			} else if (error.equals("1")) {
				tv.setText(R.string.error_sjcz_wei);
			} else if (error.equals("2")) {
				tv.setText(R.string.error_yzfssb_wei);
			} else if (error.equals("3")) {
				tv.setText(R.string.error_sfz_wei);
			} else if (error.equals("4")) {
				tv.setText(R.string.error_fswuci_wei);
			} else if (error.equals("5")) {
				tv.setText(R.string.error_fssc_wei);
			} else if (error.equals("6")) {
				tv.setText(R.string.error_yzmbzq_wei);
			} else if (error.equals("7")) {
				tv.setText(R.string.error_sryw_wei);
			} else if (error.equals("8")) {
				tv.setText(R.string.error_sjkong_wei);
			} else if (error.equals("9")) {
				tv.setText(R.string.error_yxq_wei);
			} else if (error.equals("10")) {
				tv.setText(R.string.error_mmkong_wei);
			} else if (error.equals("11")) {
				tv.setText(R.string.error_zcshibai_wei);
			} else if (error.equals("100")) {
				tv.setText(R.string.info_neibu_wei);
			} else if (error.equals("101")) {
				tv.setText(R.string.info_yanzheng_wei);
			} else if (error.equals("102")) {
				tv.setText(R.string.info_queshao_wei);
			} else if (error.equals("103")) {
				tv.setText(R.string.info_canshu_wei);
			} else if (error.equals("104")) {
				tv.setText(R.string.info_bucunzai_wei);
			} else if (error.equals("105")) {
				tv.setText(R.string.info_mimacuo_wei);
			} else if (error.equals("106")) {
				tv.setText(R.string.info_meijihuo_wei);
			} else if (error.equals("107")) {
				tv.setText(R.string.info_fengcun_wei);
			} else if (error.equals("108")) {
				tv.setText(R.string.info_heiming_wei);
			} else if (error.equals("109")) {
				tv.setText(R.string.info_nichengcunzai_wei);
			} else if (error.equals("110")) {
				tv.setText(R.string.info_buyizhi_wei);
			} else if (error.equals("112")) {
				tv.setText(R.string.info_yxyizhuce_wei);
			} else if (error.equals("113")) {
				tv.setText(R.string.info_yhmcunzai_wei);
			} else if (error.equals("114")) {
				tv.setText(R.string.info_ncfeifa_wei);
			} else if (error.equals("115")) {
				tv.setText(R.string.info_ncchang_wei);
			} else if (error.equals("116")) {
				tv.setText(R.string.info_yxgs_wei);
			} else if (error.equals("117")) {
				tv.setText(R.string.info_mimachang_wei);
			} else if (error.equals("119")) {
				tv.setText(R.string.info_yhnojihuo_wei);
			} else if (error.equals("321")) {
				tv.setText(R.string.info_pinfan_wei);
			} else if (error.equals("0")) {
				tv.setText(R.string.info_success_wei);
			}
		} else if (lang.equals("4")) {
			// Uses the same code table as the lang "3" branch but with _ha resources. For example,
			// lang "4" with error "321" sets info_pinfan_ha, and an unlisted code again leaves the
			// layout's own text.
			if (error.equals("0")) {
				tv.setText(R.string.info_success_ha);
			} else if (error.equals("1")) {
				tv.setText(R.string.error_sjcz_ha);
			} else if (error.equals("2")) {
				tv.setText(R.string.error_yzfssb_ha);
			} else if (error.equals("3")) {
				tv.setText(R.string.error_sfz_ha);
			} else if (error.equals("4")) {
				tv.setText(R.string.error_fswuci_ha);
			} else if (error.equals("5")) {
				tv.setText(R.string.error_fssc_ha);
			} else if (error.equals("6")) {
				tv.setText(R.string.error_yzmbzq_ha);
			} else if (error.equals("7")) {
				tv.setText(R.string.error_sryw_ha);
			} else if (error.equals("8")) {
				tv.setText(R.string.error_sjkong_ha);
			} else if (error.equals("9")) {
				tv.setText(R.string.error_yxq_ha);
			} else if (error.equals("10")) {
				tv.setText(R.string.error_mmkong_ha);
			} else if (error.equals("11")) {
				tv.setText(R.string.error_zcshibai_ha);
			} else if (error.equals("100")) {
				tv.setText(R.string.info_neibu_ha);
			} else if (error.equals("101")) {
				tv.setText(R.string.info_yanzheng_ha);
			} else if (error.equals("102")) {
				tv.setText(R.string.info_queshao_ha);
			} else if (error.equals("103")) {
				tv.setText(R.string.info_canshu_ha);
			} else if (error.equals("104")) {
				tv.setText(R.string.info_bucunzai_ha);
			} else if (error.equals("105")) {
				tv.setText(R.string.info_mimacuo_ha);
			} else if (error.equals("106")) {
				tv.setText(R.string.info_meijihuo_ha);
			} else if (error.equals("107")) {
				tv.setText(R.string.info_fengcun_ha);
			} else if (error.equals("108")) {
				tv.setText(R.string.info_heiming_ha);
			} else if (error.equals("109")) {
				tv.setText(R.string.info_nichengcunzai_ha);
			} else if (error.equals("110")) {
				tv.setText(R.string.info_buyizhi_ha);
			} else if (error.equals("112")) {
				tv.setText(R.string.info_yxyizhuce_ha);
			} else if (error.equals("113")) {
				tv.setText(R.string.info_yhmcunzai_ha);
			} else if (error.equals("114")) {
				tv.setText(R.string.info_ncfeifa_ha);
			} else if (error.equals("115")) {
				tv.setText(R.string.info_ncchang_ha);
			} else if (error.equals("116")) {
				tv.setText(R.string.info_yxgs_ha);
			} else if (error.equals("117")) {
				tv.setText(R.string.info_mimachang_ha);
			} else if (error.equals("119")) {
				tv.setText(R.string.info_yhnojihuo_ha);
			} else if (error.equals("321")) {
				tv.setText(R.string.info_pinfan_ha);

			} else if (error.equals("0")) {
				tv.setText(R.string.info_success_ha);
			}
		} else if (lang.equals("5")) {
			// Uses the same code table again with _la resources. For example, lang "5" with error
			// "0" sets info_success_la, and error "9" sets error_yxq_la. Any resource added to one
			// language branch needs a matching entry here and in the other branches to keep the
			// languages in step.
			if (error.equals("0")) {
				tv.setText(R.string.info_success_la);
			} else if (error.equals("1")) {
				tv.setText(R.string.error_sjcz_la);
			} else if (error.equals("2")) {
				tv.setText(R.string.error_yzfssb_la);
			} else if (error.equals("3")) {
				tv.setText(R.string.error_sfz_la);
			} else if (error.equals("4")) {
				tv.setText(R.string.error_fswuci_la);
			} else if (error.equals("5")) {
				tv.setText(R.string.error_fssc_la);
			} else if (error.equals("6")) {
				tv.setText(R.string.error_yzmbzq_la);
			} else if (error.equals("7")) {
				tv.setText(R.string.error_sryw_la);
			} else if (error.equals("8")) {
				tv.setText(R.string.error_sjkong_la);
			} else if (error.equals("9")) {
				tv.setText(R.string.error_yxq_la);
			} else if (error.equals("10")) {
				tv.setText(R.string.error_mmkong_la);
			} else if (error.equals("11")) {
				tv.setText(R.string.error_zcshibai_la);
			} else if (error.equals("100")) {
				tv.setText(R.string.info_neibu_la);
			} else if (error.equals("101")) {
				tv.setText(R.string.info_yanzheng_la);
			} else if (error.equals("102")) {
				tv.setText(R.string.info_queshao_la);
			} else if (error.equals("103")) {
				tv.setText(R.string.info_canshu_la);
			} else if (error.equals("104")) {
				tv.setText(R.string.info_bucunzai_la);
			} else if (error.equals("105")) {
				tv.setText(R.string.info_mimacuo_la);
			} else if (error.equals("106")) {
				tv.setText(R.string.info_meijihuo_la);
			} else if (error.equals("107")) {
				tv.setText(R.string.info_fengcun_la);
			} else if (error.equals("108")) {
				tv.setText(R.string.info_heiming_la);
			} else if (error.equals("109")) {
				tv.setText(R.string.info_nichengcunzai_la);
			} else if (error.equals("110")) {
				tv.setText(R.string.info_buyizhi_la);
			} else if (error.equals("112")) {
				tv.setText(R.string.info_yxyizhuce_la);
			} else if (error.equals("113")) {
				tv.setText(R.string.info_yhmcunzai_la);
			} else if (error.equals("114")) {
				tv.setText(R.string.info_ncfeifa_la);
			} else if (error.equals("115")) {
				tv.setText(R.string.info_ncchang_la);
			} else if (error.equals("116")) {
				tv.setText(R.string.info_yxgs_la);
			} else if (error.equals("117")) {
				tv.setText(R.string.info_mimachang_la);
			} else if (error.equals("119")) {
				tv.setText(R.string.info_yhnojihuo_la);
			} else if (error.equals("321")) {
				tv.setText(R.string.info_pinfan_la);

			} else if (error.equals("0")) {
				tv.setText(R.string.info_success_la);
			}
		} else {
			// Every other language value, including "1", "2" or an empty string, reaches this
			// branch, which repeats the _wei table. For example, lang "1" with error "5" sets
			// error_fssc_wei, exactly as lang "3" would. Changing the lang "3" branch without
			// changing this one makes the two paths disagree.
			if (error.equals("0")) {
				tv.setText(R.string.info_success_wei);
			} else if (error.equals("1")) {
				tv.setText(R.string.error_sjcz_wei);
			} else if (error.equals("2")) {
				tv.setText(R.string.error_yzfssb_wei);
			} else if (error.equals("3")) {
				tv.setText(R.string.error_sfz_wei);
			} else if (error.equals("4")) {
				tv.setText(R.string.error_fswuci_wei);
			} else if (error.equals("5")) {
				tv.setText(R.string.error_fssc_wei);
			} else if (error.equals("6")) {
				tv.setText(R.string.error_yzmbzq_wei);
			} else if (error.equals("7")) {
				tv.setText(R.string.error_sryw_wei);
			} else if (error.equals("8")) {
				tv.setText(R.string.error_sjkong_wei);
			} else if (error.equals("9")) {
				tv.setText(R.string.error_yxq_wei);
			} else if (error.equals("10")) {
				tv.setText(R.string.error_mmkong_wei);
			} else if (error.equals("11")) {
				tv.setText(R.string.error_zcshibai_wei);
			} else if (error.equals("100")) {
				tv.setText(R.string.info_neibu_wei);
			} else if (error.equals("101")) {
				tv.setText(R.string.info_yanzheng_wei);
			} else if (error.equals("102")) {
				tv.setText(R.string.info_queshao_wei);
			} else if (error.equals("103")) {
				tv.setText(R.string.info_canshu_wei);
			} else if (error.equals("104")) {
				tv.setText(R.string.info_bucunzai_wei);
			} else if (error.equals("105")) {
				tv.setText(R.string.info_mimacuo_wei);
			} else if (error.equals("106")) {
				tv.setText(R.string.info_meijihuo_wei);
			} else if (error.equals("107")) {
				tv.setText(R.string.info_fengcun_wei);
			} else if (error.equals("108")) {
				tv.setText(R.string.info_heiming_wei);
			} else if (error.equals("109")) {
				tv.setText(R.string.info_nichengcunzai_wei);
			} else if (error.equals("110")) {
				tv.setText(R.string.info_buyizhi_wei);
			} else if (error.equals("112")) {
				tv.setText(R.string.info_yxyizhuce_wei);
			} else if (error.equals("113")) {
				tv.setText(R.string.info_yhmcunzai_wei);
			} else if (error.equals("114")) {
				tv.setText(R.string.info_ncfeifa_wei);
			} else if (error.equals("115")) {
				tv.setText(R.string.info_ncchang_wei);
			} else if (error.equals("116")) {
				tv.setText(R.string.info_yxgs_wei);
			} else if (error.equals("117")) {
				tv.setText(R.string.info_mimachang_wei);
			} else if (error.equals("119")) {
				tv.setText(R.string.info_yhnojihuo_wei);
			} else if (error.equals("321")) {
				tv.setText(R.string.info_pinfan_wei);

			} else if (error.equals("0")) {
				tv.setText(R.string.info_success_wei);

			}

		}
		// Showing the toast is the method's only output. The Toast is a local and is not returned,
		// so the caller has no handle to cancel it or replace its text afterwards.
		toast.show();
	}
}
