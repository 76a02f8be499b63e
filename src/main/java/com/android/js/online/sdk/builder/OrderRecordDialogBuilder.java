/*
 * Shows a full-screen dialog of the user's recharge history and pages it in from the server.
 * buildRecordDialog inflates the layout, adds a "get more" footer and binds one list to an
 * OrderRecordAdapter. getHistoryOrderData appends to that same list, so the footer button, the
 * tips view and the first load all extend one growing list. Each request sends the id of the last
 * loaded row as a cursor, or -1 when nothing is loaded. It then appends the returned rows,
 * re-sorts them by id and refreshes the adapter. The tips view takes the list's place whenever
 * nothing has been loaded, and tapping it retries.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.adapter.OrderRecordAdapter;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.ListDataSorter;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.MapBuilder;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordDialogBuilder {

	/**
	 * The account is only displayed; uid is what the requests send. The enter-game button
	 * dismisses userCenterDialog without a null check, so a user-center dialog is expected here.
	 */
	public static void buildRecordDialog(final Activity activity,
			final String uid, String account, final Dialog userCenterDialog) {

		int layout = IdentifierGetter.getIndentifier(activity,
				"xlw_order_history", "layout");
		int backID = IdentifierGetter.getIndentifier(activity,
				"xlw_order_history_back", "id");
		int enterGameID = IdentifierGetter.getIndentifier(activity,
				"xlw_enter_game", "id");
		int listViewID = IdentifierGetter
				.getIndentifier(activity, "xlw_listview", "id");
		int uNameViewID = IdentifierGetter.getIDIndentifier(activity,
				"xlw_order_history_userid");
		
		int styleID = IdentifierGetter.getIndentifier(activity, "XLWDialogFull", "style");
		

		View contentView = LayoutInflater.from(activity).inflate(layout, null);
		Button backBtn = (Button) contentView.findViewById(backID);
		Button enterGameBtn = (Button) contentView.findViewById(enterGameID);
		final ListView listView = (ListView) contentView.findViewById(listViewID);
		final TextView uNameView = (TextView) contentView
				.findViewById(uNameViewID);
		final TextView tipsView = (TextView)contentView.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_order_history_tipsView"));
		
		int footLayout = IdentifierGetter.getIndentifier(activity,
				"xlw_footview", "layout");
		int moreBtnID = IdentifierGetter.getIndentifier(activity,
				"xlw_footview_getmore", "id");
		View footContentView = LayoutInflater.from(activity).inflate(
				footLayout, null);
		// 添加 listview的footer
		listView.addFooterView(footContentView);
		Button getMoreBtn = (Button) footContentView.findViewById(moreBtnID);
		getMoreBtn.setFocusable(true);

		uNameView.setText(account);

		// This list backs the adapter and is mutated in place by every load, followed by
		// notifyDataSetChanged, so it must stay the same instance.
		final List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		final OrderRecordAdapter adapter = new OrderRecordAdapter(activity,
				data);
		listView.setAdapter(adapter);

		// 获取更多数据
		getMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Get more" reuses the same loader, which continues from the last row already in
				// the list.
				getHistoryOrderData(activity, uid, data, adapter, tipsView, listView);
			}
		});

		final Dialog orderRecordDialog = new Dialog(activity, styleID);

		// 返回
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back closes only the history dialog; the user center and the floating menu are
				// left as they are.
				orderRecordDialog.dismiss();
			}
		});

		//返回游戏
		enterGameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning to the game closes both dialogs and turns the floating menu back on.
				orderRecordDialog.dismiss();
				userCenterDialog.dismiss();
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});
		
		tipsView.setOnClickListener(new View.OnClickListener() {
			//没有订单数据时点击重新获取
			@Override
			public void onClick(View v) {
				// The tips view only shows when the list is empty, so a tap here retries the first
				// page with lastID -1.
				getHistoryOrderData(activity, uid, data, adapter, tipsView, listView);
			}
		});
		orderRecordDialog.setContentView(contentView);
		// The dialog is shown before the first fetch, so the loading dialog appears on top of it.
		orderRecordDialog.show();
		//获取订单信息
		getHistoryOrderData(activity, uid, data, adapter, tipsView, listView);
	}

	/**
	 * 获取并刷新 订单列表。
	 */
	private static void getHistoryOrderData(final Activity activity,
			String uid, final List<Map<String, String>> originalData,
			final OrderRecordAdapter adapter, final TextView tipsView, final ListView listView) {

		String lastID;
		// With an empty list the cursor is -1; otherwise it is the id of the last row in the
		// current sorted order. For example, a list ending with id 10 sends lastID 10.
		if (originalData.size() == 0) {
			lastID = "-1";
		} else {
			lastID = originalData.get(originalData.size() - 1).get("id");
		}

		Map<String, String> paras = new HashMap<String, String>();
		// gamegs_key is read from the app config and sent with each page request.
		paras.put("gamegs_key", ReadConfig.getValue(activity, "gamegs_key"));
		paras.put("gameUserId", uid);
		paras.put("lastID", lastID);
		
		LogUtils.d("222", "uid:" + uid);

		TaskHandler taskHandler = new TaskHandler(activity, "https://account.gamesdk.example/union/record",
				new XLWRequestCallBack() {

					private Dialog loadingDialog;
					@Override
					public void doShowDialog() {
						showLoadingDialog();
					}

					@Override
					public void doCloseDialog(){
						closeLoadingDialog();
					}
					
					@Override
					public void onSucces(String data, String httpMessge) {
						
						LogUtils.d("222", "data:" + data);

						JSONObject jsonObject;
						if (data != null) {
							try {
								jsonObject = JSONParser.buildJSON(data);
								int msgCode = jsonObject.getInt("errno");
								if (msgCode == 0) {
									
									JSONArray dataArray = JSONParser
											.getDataJSONArray(jsonObject);
									// Each returned row becomes a map with these six keys; "id" is
									// needed later for sorting and for the next cursor.
									String[] keys = { "userid", "gamename",
											"money", "paytime", "id", "propName" };
									String[] values;
									for (int i = 0; i < dataArray.length(); i++) {
										values = JSONParser
												.getValuesFromJSONArray(
														dataArray, keys, i);
										originalData.add(MapBuilder.buildMap(
												keys, values));
									}
									// Sorting after the append merges the new page into the
									// existing order, so the next cursor is taken from the true
									// end of the list.
									ListDataSorter.sortByIntegerKey(originalData, "id", true);
									adapter.notifyDataSetChanged();
								}
								else{
									Toast.makeText(activity, "数据获取失败, 请稍后重试", Toast.LENGTH_SHORT).show();
								}
								// After a non-zero errno the list may still be empty; in that case
								// the tips view shows a retry message instead of the list.
								if(originalData.size() == 0){
									tipsView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.INVISIBLE);
									tipsView.setText("暂无充值历史数据，点击重试");
								}
							} catch (JSONException e) {
								// A parse failure is reported like a refused request; rows already
								// loaded stay on screen.
								e.printStackTrace();
								Toast.makeText(activity, "数据获取失败, 请稍后重试", Toast.LENGTH_SHORT).show();
							}
						} else {
							// A null body means the request got no response data; the
							// connection-failure retry text is shown only when nothing has been
							// loaded yet.
							Toast.makeText(activity, "网络不给力，请检查网络后重试", Toast.LENGTH_SHORT).show();
							if(originalData.size() == 0){
								tipsView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.INVISIBLE);
								tipsView.setText("与服务器交互失败,充值记录加载失败，点击重试");
							}
						}
						
						// The final visibility depends only on the list size: any rows show the
						// list, and an empty list shows the tips view with whatever text it last
						// had.
						if(originalData.size() > 0){
							tipsView.setVisibility(View.INVISIBLE);
							listView.setVisibility(View.VISIBLE);
						}
						else{
							tipsView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onFail(String httpMessge) {
						// A failure only shows a toast and leaves the list and tips view
						// unchanged.
						Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
					}

					private void showLoadingDialog(){
						loadingDialog = new Dialog(activity,IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
						// Because the loading dialog cannot be cancelled, it stays until
						// doCloseDialog dismisses it.
						loadingDialog.setCancelable(false);
						LayoutInflater inflater = LayoutInflater.from(activity);
						View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
						TextView describeTV = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
						describeTV.setText("处理中，请稍候...");
						loadingDialog.setContentView(dialogView);
						loadingDialog.setCancelable(false);
						loadingDialog.show();
					}
					
					private void closeLoadingDialog(){
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
					}
					
				});

		// Every page request runs on the shared SINGLE_TASK_EXECUTOR with the parameter map as its
		// argument.
		taskHandler
				.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}
}
