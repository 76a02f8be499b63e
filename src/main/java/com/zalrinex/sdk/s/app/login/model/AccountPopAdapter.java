/*
 * Feeds a dropdown list of saved accounts, showing each account's display name with a delete
 * button. The adapter holds the caller's list by reference. Deleting a row removes the account
 * from AccountManager's file by its user name, then removes it from the list and refreshes the
 * view.
 */
package com.zalrinex.sdk.s.app.login.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.utils.CommonUtil;

import java.util.List;

public class AccountPopAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserInfoBean> mAccountList;
	
	public AccountPopAdapter(Context context, List<UserInfoBean> list) {
		this.mContext = context;
		this.mAccountList = list;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<UserInfoBean> list) {
		this.mAccountList = list;
	}
	
	@Override
	public int getCount() {
		if(mAccountList != null) {
			return mAccountList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(mAccountList != null) {
			return mAccountList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when the list offers no recycled view, and the holder kept in the
		// tag avoids repeating findViewById. The cast needs an Activity context.
		if (view == null) {
			view = ((Activity) mContext).getLayoutInflater().inflate(
					CommonUtil.getResourcesID("maya_login_account_more_item",
							"layout", mContext), null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(CommonUtil.getResourcesID("name", "id", mContext));
			viewHolder.delete = (ImageView) view.findViewById(CommonUtil.getResourcesID("delete", "id", mContext));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.name.setFocusable(false);
		viewHolder.name.setText(mAccountList.get(position).getVname());
		viewHolder.delete.setFocusable(false);
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountManager accountManager = new AccountManager(mContext);
				// The position captured at bind time picks the account. The file and the list are
				// updated before notifyDataSetChanged rebinds rows with their shifted positions.
				accountManager.delAccountFromFile(mContext, mAccountList.get(position).getUname());
				mAccountList.remove(position);
				notifyDataSetChanged();
			}
		});
		// The background is set on every bind because a recycled view may carry the other colour;
		// only the first row is gray.
		if (position == 0) {
			view.setBackgroundResource(CommonUtil.getResourcesID(
					"maya_sdk_listview_bg_gray", "drawable", mContext));
		} else {
			view.setBackgroundResource(CommonUtil.getResourcesID(
					"maya_sdk_listview_bg_white", "drawable", mContext));
		}
		return view;
	}

	public class ViewHolder {
		private TextView name;
		private ImageView delete;
	}
	
}
