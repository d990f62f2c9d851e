package com.cn.garreren;

/** The result grid's footer pull: the next page of the search, if there is a search. */
class FooterRefreshRunnable implements Runnable {
	private final USearchActivity activity;

	FooterRefreshRunnable(USearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.searchResult == null || activity.isLoading) {
			activity.pullRefreshView.resetHeader();
			return;
		}
		USearchActivity.pageIndex++;
		SearchCallback.request(activity, activity.searchHandler);
	}
}
