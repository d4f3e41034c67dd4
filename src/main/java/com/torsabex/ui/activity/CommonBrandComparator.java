/*
 * Orders brands by use count, highest first; for example, counts 2 and 5 give 3, which sorts the
 * brand with 5 ahead.
 */
package com.torsabex.ui.activity;

import com.torsabex.model.AuthorInfo;

import java.util.Comparator;

/** Most used brands first. */
class CommonBrandComparator implements Comparator<AuthorInfo> {
	CommonBrandComparator(SearchBatchActivity2 activity) {
	}

	@Override
	public int compare(AuthorInfo a, AuthorInfo b) {
		return b.getUseCount() - a.getUseCount();
	}
}
