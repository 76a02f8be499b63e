/*
 * Shows a full-screen account security page and fills in the phone-binding state once the server
 * answers. buildSecurityDialog shows the page, sets the account name and wires back and
 * return-to-game buttons, then starts queryBindStateAndShowState. That query sends the token and,
 * on errno 0, passes the bound flag and number to setBindStatesAndAddListener. The latter shows
 * either the unbind or the bind button and attaches its click handler. Until the query succeeds,
 * neither of those two buttons has a listener.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityDialogBuilder {

	public static void buildSecurityDialog(final Activity activity, final String account, final String uid, final String token, final Dialog userCenterDialog) {

		// Shown before its views are looked up and filled, so the state text changes in place once
		// the query returns.
		final Dialog securityDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLWDialogFull"));

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_security"), null);

		securityDialog.setContentView(view);
		securityDialog.show();

		TextView accountView = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_security_account"));
		Button phoneBind = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_bind"));
		Button unBind=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_unbind"));
		TextView phoneBindStateView = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_security_phoneBindSituation"));
		TextView phoneBindTipsView = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_security_phoneBindSetting"));

		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_security_backBtn"));
		ImageButton returnGameBtn = (ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_security_returnGameBtn"));

		accountView.setText(account);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// Back closes only this page and leaves the user center dialog underneath open.
				securityDialog.dismiss();
			}
		});

		returnGameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				securityDialog.dismiss();
				userCenterDialog.dismiss();
				// The float-menu flag is saved as on before the floating menu is shown again,
				// after both dialogs are closed.
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});

		// Runs after the local listeners are set. The bind and unbind buttons get their handlers
		// only from a successful result.
		queryBindStateAndShowState(activity, uid, token, phoneBindStateView,phoneBindTipsView, phoneBind, securityDialog, userCenterDialog,unBind);

	}

	/**
	 * Asks the server for the account's attachments using only the token. uid, the views and both
	 * dialogs are kept for the result handlers and the bind or unbind dialogs.
	 */
	private static void queryBindStateAndShowState(final Activity activity, final String uid, final String token, final TextView phoneBindStateView, final TextView phoneBindTipsView, final Button phoneBind, final Dialog securityDialog, final Dialog userCenterDialog, final Button unBind) {

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("token", token);
		TaskHandler taskHandler = new TaskHandler(activity, "http://passport.sdk.example/reguser/checkAllAppend", new XLWRequestCallBack() {
			
			private Dialog loadingDialog;

			@Override
			public void onSucces(String data, String httpMessge) {
				// Logs the raw response under the fixed tag "222".
				LogUtils.d("222", "data:"+ data);
				if (data != null) {
					try {
						JSONObject jsonObject = JSONParser.buildJSON(data);
						int msgCode = jsonObject.getInt("errno");
						if(msgCode==0){
							JSONObject jsonDatas=jsonObject.getJSONObject("data");
							//是否绑定手机了
							String telephone=jsonDatas.getString("telephone");
							boolean isPhoneSetted = false;
							String telno="";
							if("1".equals(telephone)){
								isPhoneSetted=true;
								 // telno is read only for a bound phone. For an unbound one it
								 // stays empty and is not used.
								 telno=jsonDatas.getString("telno");
							}
							
							setBindStatesAndAddListener(activity, uid, token, phoneBindStateView, phoneBindTipsView, phoneBind, isPhoneSetted, userCenterDialog, securityDialog,telno,unBind);
						}else{
							// A nonzero errno only changes the state label. Both buttons keep
							// their layout visibility and have no click handlers.
							setQueryFailedStateView(phoneBindStateView);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						setQueryFailedStateView(phoneBindStateView);
					}
				} else {
					// A null response gives a toast and leaves the state label as the layout set
					// it.
					Toast.makeText(activity,IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFail(String httpMessge) {
				// A transport failure only shows the message, and the security page stays open
				// with its default state.
				Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doShowDialog() {
				// The loading dialog uses the xlw_verify_loading layout with a fixed description
				// and cannot be cancelled by the user.
				loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
				loadingDialog.setCancelable(false);

				final LayoutInflater inflater = LayoutInflater.from(activity);
				final View v = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
				
				TextView tvDescribe = (TextView) v.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
				tvDescribe.setText("获取手机绑定状态，请稍候...");
				loadingDialog.setContentView(v);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}

			@Override
			public void doCloseDialog() {
				// The null check covers a close that comes before doShowDialog has created the
				// dialog.
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
			}
		});

		taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}

	/**
	 * Switches the page between the bound and unbound layouts. Each call sets both buttons'
	 * visibility, and only the button left visible gets a click handler.
	 */
	private static void setBindStatesAndAddListener(final Activity activity, final String uid,final String gametoken, final TextView currentState, final TextView phoneTipsView, final Button phoneBindView, final boolean isPhoneSetted, final Dialog userCenterDialog,final Dialog securityDialog,String phoneNumber, Button unBtnBind) {

		if (isPhoneSetted) {
			currentState.setText("已绑定手机:");
			phoneBindView.setVisibility(View.GONE);
			unBtnBind.setVisibility(View.VISIBLE);
			
			unBtnBind.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the unbind dialog with the uid, token and both open dialogs.
					UnbindPhoneDialogBuilder.builderunBindPhoneDialog(activity, uid, gametoken, userCenterDialog, securityDialog);
				}
			});
			
			
			// Masks the number, keeping the first three and last four characters. For example,
			// "13812345678" gives "138" + "****" + "5678" = "138****5678". An empty number leaves
			// the tips view unchanged.
			if(!TextUtils.isEmpty(phoneNumber)){
				phoneTipsView.setText(phoneNumber.substring(0, 3) +"****"+ phoneNumber.substring(phoneNumber.length()-4, phoneNumber.length()));
			}
		} else {
			currentState.setText("状态:");
			// Unbound state: the label says "状态:", the tips say "未绑定", and the bind button
			// replaces the unbind button.
			phoneTipsView.setText("未绑定");
			phoneBindView.setVisibility(View.VISIBLE);
			unBtnBind.setVisibility(View.GONE);
			phoneBindView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the bind dialog with uid, token and both dialogs. This argument list
					// differs from the one used after registration.
					BindPhoneDialogBuilder.builderBindPhoneDialog(activity, uid, gametoken, userCenterDialog, securityDialog);
				}
			});
		}
	}

	private static void setQueryFailedStateView(TextView phoneBindStateView) {
		// Only the state label changes. The tips view and buttons are not touched.
		phoneBindStateView.setText("绑定状态获取失败");
	}
}
