/*
 * Caches the child views of one inflated list row. The holder keeps itself in that row's tag, so a
 * recycled row hands back the same holder.
 */
package com.android.js.online.sdk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的控件缓存, 保存在convertView的tag中.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// The parent only supplies layout params here; the row comes back unattached for the list
		// to add.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A non-null convertView is expected to carry a holder in its tag, which the constructor
		// set.
		return (ViewHolder) convertView.getTag();
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// The first lookup of an id searches the row, and later lookups come from the SparseArray.
		// An id that is not found caches null and is searched again on the next call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public View getmConvertView() {
		return mConvertView;
	}
}
