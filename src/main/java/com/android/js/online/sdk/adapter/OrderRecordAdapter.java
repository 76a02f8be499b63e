/*
 * Lists payment order records, where each record is a map read through the keys "paytime", "money"
 * and "propName". The row layout and its three text views are found by resource name at runtime.
 * They are cached in a private holder stored as the row's tag, so a recycled row skips inflation
 * and lookups.
 */
package com.android.js.online.sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * 订单记录适配器
 */
public class OrderRecordAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Map<String, String>> data;

    /**
     * The list is kept by reference, so getCount and getView always read its current contents.
     */
    public OrderRecordAdapter(Activity activity, List<Map<String, String>> array) {
        this.activity = activity;
        this.data = array;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int item) {
        return data.get(item);
    }

    /**
     * The position itself serves as the id, so an id follows the slot rather than the record.
     */
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list size is logged every time a row is bound.
        LogUtils.d("222", "getView" + data.size());
        ViewHolder holder;
        // Inflation and id lookups happen only when there is no recycled view. Otherwise the
        // holder set as the tag below is reused.
        if (convertView == null) {
            int lv_item = IdentifierGetter.getIndentifier(activity, "xlw_listitem", "layout");
            convertView = inflater.inflate(lv_item, null);
            holder = new ViewHolder();
            int tv_years_time = IdentifierGetter.getIndentifier(activity, "xlw_years_time", "id");
            holder.textViewTime = (TextView) convertView.findViewById(tv_years_time);
            int tv_money = IdentifierGetter.getIndentifier(activity, "xlw_money", "id");
            holder.textViewMoney = (TextView) convertView.findViewById(tv_money);
            int tv_propName = IdentifierGetter.getIndentifier(activity, "xlw_hours_propname", "id");
            holder.textViewPropName = (TextView) convertView.findViewById(tv_propName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> item = data.get(position);
        holder.textViewTime.setText(item.get("paytime"));
        // The amount is shown with the 元 suffix, so "6" displays as "6元". A missing key shows
        // "null元", because Java string concatenation turns null into "null".
        holder.textViewMoney.setText(item.get("money") + "元");
        holder.textViewPropName.setText(item.get("propName"));
        return convertView;
    }

    private class ViewHolder {
        public TextView textViewTime;
        public TextView textViewMoney;
        public TextView textViewPropName;
    }
}
