/*
 * Lists a video's description fields with one MyTextView per row, each reading "label: value". The
 * label comes from the my_titles_xiyou_descr string array at the same index as the value in the
 * list.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cn.garreren.R;
import com.cn.garreren.myview.MyTextView;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class XiyouPlayDescAdapter extends SimpleBaseAdapter<String>{

	List<String> my_titles=new ArrayList<>();
	public XiyouPlayDescAdapter(Context context,List<String> list) {
		super(context,list);
		// Labels are matched to values by position, so the array needs at least as many entries as
		// there are rows.
		TypedArray arr_wei = context.getResources().obtainTypedArray(R.array.my_titles_xiyou_descr);
		for (int i = 0; i < arr_wei.length(); i++) {
			my_titles.add(arr_wei.getString(i));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new view for each row without reusing convertView; only the first row gets 5px
		// of top padding.
		MyTextView descrTxt=new MyTextView(context);
		if (position==0) {
			descrTxt.setPadding(12, 5, 12, 0);
		}else{
			descrTxt.setPadding(12, 0, 12, 0);
		}
		descrTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		LanguageSwitchUtil.getInstance().setTxtStr(descrTxt, (my_titles.get(position)+": "+list.get(position)).trim());
		return descrTxt;
	}

}
