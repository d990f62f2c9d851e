/*
 * Closes the footer's loading state on the album grid's pull-refresh view.
 */
package com.cn.garreren;

/** Ends the album grid's footer pull. */
class RefreshCompleteTask implements Runnable {
	private final PointMoiveActivity activity;

	RefreshCompleteTask(PointMoiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullRefreshView.onFooterRefreshComplete();
	}
}
