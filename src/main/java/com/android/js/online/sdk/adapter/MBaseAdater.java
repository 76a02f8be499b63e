/*
 * Abstract adapter base that serves the count and the items straight from the list it was given
 * and uses the position as the item id. Subclasses still supply getView.
 */
package com.android.js.online.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类, 直接使用传入的列表.
 */
public abstract class MBaseAdater extends BaseAdapter {
	protected Context mContext;
	protected List mList;

	public MBaseAdater(Context mContext, List mList) {
		this.mContext = mContext;
		// The list is kept by reference, so later changes to it show after notifyDataSetChanged.
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
