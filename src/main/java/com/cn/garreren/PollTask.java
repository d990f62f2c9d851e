package com.cn.garreren;

/** The banner's auto-advance, on the page's scheduler: the next page, unless a finger is on it. */
class PollTask implements Runnable {
	private final UMainActivity activity;

	PollTask(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pageViews == null || activity.pageViews.isEmpty() || activity.pendingCount != 0) {
			return;
		}
		activity.currentPage = (activity.currentPage + 1) % activity.pageViews.size();
		activity.handler.sendEmptyMessage(0);
	}
}
