package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;

import org.apache.http.Header;

/**
 * A page of activities of the screen's type, shown like the news pages.
 */
class ConsultationActivitiesHandler extends ConsultationNewsHandler {

	/**
	 * This reuses the news paging but fills the activity list and adapter instead.
	 */
	ConsultationActivitiesHandler(ConsultationTypeActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The returned list is kept, so the next "load more" appends to it.
		activity.activityList = showPage(JsonUtil.parseActivityList(new String(responseBody)),
				activity.activityList, activity.activityAdapter);
	}
}
