package com.torsabex.ui.activity;

import com.torsabex.bean.Comment;
import com.torsabex.ui.adapter.ReplyAdapter;

/**
 * A row's actions: answer it (a news comment, or a message on an activity) or delete one's own.
 */
class ReplyAdapterListener implements ReplyAdapter.OnReplyListener {
	private final SelectedActivity activity;

	ReplyAdapterListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(Comment item) {
		// contentType 0 answers as type 0; any other content answers as type 3.
		activity.openReply(activity.contentType == 0 ? 0 : 3, item.getId());
	}

	@Override
	public void onDelete(Comment item) {
		// Deletion splits the same way: contentType 0 against everything else.
		if (activity.contentType == 0)
			activity.deleteNewsReply(item);
		else
			activity.deleteActivityReply(item);
	}
}
