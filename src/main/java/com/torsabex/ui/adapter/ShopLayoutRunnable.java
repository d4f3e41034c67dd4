package com.torsabex.ui.adapter;

/** Scrolls a new card to the offset the other cards share. */
public class ShopLayoutRunnable implements Runnable {
	private final RecyclerAdapter adapter;
	private final ShopViewHolder holder;

	public ShopLayoutRunnable(RecyclerAdapter adapter, ShopViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Applies the offset last recorded by ShopScrollListener, so a new card lines up with the
		// rest.
		holder.scrollView.scrollTo(0, adapter.scrollOffset);
	}
}
