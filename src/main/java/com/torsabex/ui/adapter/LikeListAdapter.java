package com.torsabex.ui.adapter;

import android.content.Context;

import com.torsabex.bean.Comment;

import java.util.List;

/**
 * An activity's applications or reports: rows like the replies', without reply or delete (no
 * path answers or deletes these).
 */
public class LikeListAdapter extends ReplyAdapter {

	public LikeListAdapter(Context context, List<Comment> items, int contentType) {
		super(context, items, contentType);
		// Set in the constructor, before any row binds, so no row ever shows either action.
		actions = false;
	}
}
