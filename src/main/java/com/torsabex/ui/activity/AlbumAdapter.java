package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torsabex.R;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * The album's square cells, three to a row: the "add" cell asks for a picture; in edit mode a
 * picture shows "删除" and a tap deletes it.
 */
class AlbumAdapter extends BaseListAdapter<String> {
	private final MyAlbum album;

	AlbumAdapter(MyAlbum album) {
		super(album, R.layout.item_album);
		this.album = album;
		setData(album.photoUrls);
	}

	@Override
	protected void convert(ViewHolder vh, String url, final int position) {
		// Each cell's side is a third of the screen width, rounded down. For example, 1080 px
		// gives 360 and 1081 px also gives 360.
		int size = album.screenWidth / 3;
		vh.getConvertView().setLayoutParams(new AbsListView.LayoutParams(size, size));
		ImageView picture = (ImageView) vh.findView(R.id.album_pic);
		View delete = vh.findView(R.id.album_delete);
		// Position 0 is always the "add" cell, whatever its url.
		if (position == 0) {
			picture.setImageResource(R.drawable.ic_add_pic);
			delete.setVisibility(View.GONE);
		} else {
			ImageUtils.loadImage(album, picture, url);
			// Only editMode 1 shows the delete mark; any other value hides it.
			delete.setVisibility(album.editMode == 1 ? View.VISIBLE : View.GONE);
		}
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == 0) {
					album.showPickDialog();
				} else if (album.editMode == 1) {
					// The index is position - 1, because photoUrls has the "add" cell at 0 and
					// photoIds has no entry for it.
					album.deleteByIds(album.photoIds.get(position - 1));
				}
			}
		});
	}
}
