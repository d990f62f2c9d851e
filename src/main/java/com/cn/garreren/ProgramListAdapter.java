/*
 * Uses ProListAdapter's rows for MediaPlay1Activity's programme list.
 */
package com.cn.garreren;

import android.content.Context;

/** MediaPlay1Activity's programme list. */
class ProgramListAdapter extends ProListAdapter {
	ProgramListAdapter(Context context, MediaPlay1Activity activity) {
		super(context, activity.proList);
	}
}
