/*
 * Binds Comment rows through BaseListAdapter's convert: avatar, name, time and text, a quoted
 * parent line shown only when parent content exists, one 60 dp thumbnail per picture URL, and
 * reply and delete actions routed to an OnReplyListener. Clearing the actions flag, as a subclass
 * may, hides both actions, and delete also needs the row's user id to equal the signed-in
 * account's uid.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Comment;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ImageUtils;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

import java.util.List;

/**
 * Replies (or an activity's messages): who, when, what, the reply quoted, the pictures; "回复"
 * answers a row and "删除" deletes one's own.
 */
public class ReplyAdapter extends BaseListAdapter<Comment> {

	/** What a row's actions ask of the screen. */
	public interface OnReplyListener {
		void onReply(Comment item);

		void onDelete(Comment item);
	}

	/**
	 * Set through setListener; it must be set before a reply or delete action can be tapped,
	 * because the click handlers call it directly.
	 */
	private OnReplyListener listener;
	/** Whether rows offer the reply and delete actions. */
	protected boolean actions = true;

	public ReplyAdapter(Context context, List<Comment> items, int contentType) {
		super(context, R.layout.item_reply);
		setData(items);
	}

	public void setListener(OnReplyListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(ViewHolder vh, final Comment item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.iv_reply_avatar), item.getHeaderUrl());
		((TextView) vh.findView(R.id.tv_reply_name)).setText(item.getName());
		((TextView) vh.findView(R.id.tv_reply_time)).setText(item.getTime());
		((TextView) vh.findView(R.id.tv_reply_content)).setText(item.getTxt_comment());
		TextView parent = (TextView) vh.findView(R.id.tv_reply_parent);
		parent.setVisibility(StringUtils.isEmpty(item.getParentContent()) ? View.GONE : View.VISIBLE);
		// The text is set even while the line is hidden; a parent named A with content B reads "回复
		// A：B".
		parent.setText("回复 " + item.getParentName() + "：" + item.getParentContent());
		LinearLayout pics = (LinearLayout) vh.findView(R.id.ll_reply_pics);
		// Recycled rows still hold earlier thumbnails, so they are cleared before the current URLs
		// are added; a null URL list leaves the strip empty.
		pics.removeAllViews();
		if (item.getIconUrls() != null) {
			// dip2px turns 60 dp into pixels for the current density, and that value is used as
			// both width and height.
			int size = DisplayUtils.dip2px(context, 60);
			for (String url : item.getIconUrls()) {
				ImageView pic = new ImageView(context);
				pics.addView(pic, new LinearLayout.LayoutParams(size, size));
				ImageUtils.loadImage(context, pic, url);
			}
		}
		View reply = vh.findView(R.id.tv_reply_action);
		View delete = vh.findView(R.id.tv_reply_delete);
		reply.setVisibility(actions ? View.VISIBLE : View.GONE);
		// Calls getUid on the current account, so an account with a uid must be present whenever
		// rows bind.
		boolean own = MyApplication.getInstance().getAccount().getUid().equals(item.getUserId());
		delete.setVisibility(actions && own ? View.VISIBLE : View.GONE);
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onReply(item);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDelete(item);
			}
		});
	}
}
