/*
 * Builds and shows a full-screen feedback dialog over the activity, and hides the floating menu
 * while the dialog is open. The layout, views and style are looked up by resource name at runtime
 * through IdentifierGetter. Submitting first checks the text, then posts the stored token, an
 * empty title and the content through a TaskHandler. The callback shows a loading dialog around
 * the request and closes the feedback dialog only when the response's errno is 0. Each exit path
 * decides whether to restore the floating menu, depending on whether a user-center dialog was
 * passed in.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreDialogBuilder {

	/**
	 * 反馈对话框
	 */
	public static void buildFeedbackDialog(final Activity activity,
			final Dialog userCenterDialog, String account) {
		
		LogUtils.v("222", "弹出登录对话框...");
		
		// The floating menu stays hidden while this dialog is up, and each close path below
		// decides whether to bring it back.
		FloatMenuManager.getInstance().hideFloat();

		int layout = IdentifierGetter.getIndentifier(activity, "xlw_more","layout");
		int xlw_more_feedback = IdentifierGetter.getIndentifier(activity,"xlw_more_feedback", "id");
		int xlw_more_back = IdentifierGetter.getIndentifier(activity,"xlw_more_back", "id");
		int xlw_more_submit = IdentifierGetter.getIndentifier(activity,"xlw_more_submit", "id");
		int dialog_style = IdentifierGetter.getIndentifier(activity,"XLWDialogFull", "style");
		int kfqq_id = IdentifierGetter.getIndentifier(activity, "xlw_tv_kfqq", "id");

		View contentView = LayoutInflater.from(activity).inflate(layout, null);
		final EditText feedbackMsgView = (EditText) contentView
				.findViewById(xlw_more_feedback);
		Button submitBtn = (Button) contentView
				.findViewById(xlw_more_submit);
		ImageButton backBtn = (ImageButton) contentView
				.findViewById(xlw_more_back);
		ImageButton returnGameBtn = (ImageButton)contentView.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_more_returnGameBtn"));
		TextView kfqqTV = (TextView) contentView.findViewById(kfqq_id);
		// The customer-service line is rewritten only when the config has a non-empty kf_qq value;
		// otherwise the layout's own text stays.
		String kf_qq = ReadConfig.getValue(activity, "kf_qq");
        if(!TextUtils.isEmpty(kf_qq)){
        	kfqqTV.setText(new StringBuilder().append("客服QQ：").append(kf_qq).toString());
        }
		
		final Dialog dialog = new Dialog(activity, dialog_style);
		// With outside touches ignored, the dialog closes only through its buttons, a successful
		// submit, or a cancel such as the back key, which the cancel listener handles.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentView);
		
		// 提交反馈
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The empty check runs first; the length check counts Java chars, so 512
				// characters are sent and 513 are refused with a toast.
				if(feedbackMsgView.getText().toString().equals("")){
					Toast.makeText(activity, "请填写反馈信息之后再点击提交", Toast.LENGTH_SHORT).show();
				}
				else if (feedbackMsgView.getText().toString().length() > 512) {
					Toast.makeText(activity, "反馈信息超出限制", Toast.LENGTH_SHORT).show();
				} 
				else {

					Map<String, String> paras = new HashMap<String, String>();
					// The token comes from the stored login state, and the title is always sent
					// empty.
					paras.put("token", SPValueHandler.getLoginUserToken(activity));
					paras.put("title", "");
					paras.put("content", feedbackMsgView.getText().toString());
					
					TaskHandler taskHandler = new TaskHandler(
							activity, 
							"https://passport.gamesdk.example/feedback/add", 
							new XLWRequestCallBack() {

								@Override
								public void doShowDialog() {
									showLoadingDialog();
								}

								@Override
								public void doCloseDialog() {
									closeLoadingDialog();
								}

								// The loading dialog is shared by showLoadingDialog and
								// closeLoadingDialog; the null check there covers a close that
								// arrives before any show.
								private Dialog loadingDialog;
								
								@Override
								public void onSucces(String data, String httpMessge) {
									LogUtils.d("222", "data:" + data);
									if (data != null) {
										JSONObject jsonObject;
										try {
											jsonObject = JSONParser.buildJSON(data);
											int msgCode = jsonObject.getInt("errno");
											// Only errno 0 counts as success; when a user-center
											// dialog was given, it is still showing, so the
											// floating menu stays hidden.
											if (msgCode == 0) {
												Toast.makeText(activity, "感谢您的反馈",Toast.LENGTH_SHORT).show();
												if (userCenterDialog == null) {
													SPValueHandler.setFloatMenuState(activity, true);
													FloatMenuManager.getInstance().showFloat();
												}
												dialog.dismiss();
											} 
											else {
												Toast.makeText(activity,"反馈失败, 请稍后重试", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											// A malformed response fails like a refused one: the
											// dialog stays open.
											e.printStackTrace();
											Toast.makeText(activity,"反馈失败, 请稍后重试", Toast.LENGTH_SHORT).show();
										}
									} 
									else {
										// A null body is treated as a network failure and shows
										// the string resource named xlw_net_erro; the feedback
										// dialog stays open for another try.
										Toast.makeText(
												activity,
												IdentifierGetter
														.getStringIdentifier(
																activity,
																"xlw_net_erro"),
												Toast.LENGTH_SHORT).show();
									}
								}
	
								@Override
								public void onFail(String httpMessge) {
									// The message from the network layer is shown as it is, and
									// the dialog stays open.
									Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
								}
								
								private void showLoadingDialog(){
									loadingDialog = new Dialog(activity,IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
									// Because the loading dialog cannot be cancelled, it stays up
									// until doCloseDialog runs.
									loadingDialog.setCancelable(false);
									LayoutInflater inflater = LayoutInflater.from(activity);
									View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
									TextView describeTV = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
									describeTV.setText("提交中，请稍候...");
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
					// The parameter map is passed as the task argument and runs on the shared
					// SINGLE_TASK_EXECUTOR.
					taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
				}
			}
		});
		//对话框消失监听
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			//对话框取消时显示悬浮框
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// A cancel always restores the floating menu, whether or not a user-center dialog
				// exists.
				dialog.dismiss();
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});
		
		//退回个人中心方法
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a user-center dialog, back closes only this dialog and leaves the user
				// center showing; without one, it also restores the floating menu.
				if (dialog != null && userCenterDialog != null) {
					dialog.dismiss();
				}else{
					dialog.dismiss();
					SPValueHandler.setFloatMenuState(activity, true);
					FloatMenuManager.getInstance().showFloat();
				}
			}
		});
		returnGameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Return-to-game also closes the user-center dialog when there is one; the
				// floating menu is restored in both branches.
				if (dialog != null && userCenterDialog != null) {
					dialog.dismiss();
					userCenterDialog.dismiss();
					SPValueHandler.setFloatMenuState(activity, true);
					FloatMenuManager.getInstance().showFloat();
				}else{
					dialog.dismiss();
					SPValueHandler.setFloatMenuState(activity, true);
					FloatMenuManager.getInstance().showFloat();
				}

			}
		});
		// The dialog is shown only after every listener is attached.
		dialog.show();
	}

}
