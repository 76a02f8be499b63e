/*
 * Builds and shows the full-screen user center dialog: it hides the floating menu, shows the
 * stored nickname, and gives each row a sub-dialog builder that receives this dialog so it can
 * come back to it. The auto-login checkbox reads and writes the local user-table row found by the
 * DES-encrypted name of the last-login account. Logout goes through a confirmation dialog and a
 * server request. Only an errno of 0 clears the stored login ID, nickname, token and pay config,
 * and, when a listener was given, destroys the float and notifies the listener. Closing through
 * back, return or cancel sets the float state to true and shows the float again, undoing the first
 * two steps of the method.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 用户中心dialog
 * @category 用户界面
 * 
 */
public class UCenterDialogBuilder {
	/**
	 * 构建用户中心界面
	 * @param activity 上下文
	 * @param uid 用户id
	 * @param logoutListener 注销监听
	 */
	public static void buildUserCenterDialog(final Activity activity, final String uid, final LogoutListener logoutListener) {
		// 选中用户中心或冲值中心时，隐藏floatview
		FloatMenuManager.getInstance().hideFloat();
		// 第一次点击之后记录状态
		SPValueHandler.setFloatMenuState(activity, false);
		
		// The style, layout and view IDs used throughout are looked up from string names through
		// IdentifierGetter, so each name must match a resource that exists at run time.
		final Dialog userCenterDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLWDialogFull"));
		
		//加载登录登录后显示的界面
		final LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_ucenter_dialog"), null);
		

		//获取用户中心视图中的控件
		TextView uNameView = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_center_uNameView"));
		// The nickname is read once, here, and this same value is handed to the password, record,
		// security and more dialogs, so they get the name as it was when this dialog was built.
		final String account = SPValueHandler.getLoginUserNickName(activity);
		uNameView.setText(account);
		
		
		// Whether this box starts checked and what toggling it does are decided below, depending
		// on whether the last-login account has a local row.
		final CheckBox autoLoginBtn = (CheckBox) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_autoLogin"));
		View changePwdView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_changePwdView"));
		//充值记录
		View payHistoryView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_payHistoryView"));
		//注销视图
		View logOutView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_logoutView"));
		//更多视图
		View moreView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_moreView"));
		//账号安全视图
		View securityView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_securityView"));
		//返回游戏按钮
		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_backBtn"));
		ImageButton returnGameBtn = (ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ucenter_returnGameBtn"));
		
		//为dialog添加cancel监听
		userCenterDialog.setOnCancelListener(new OnCancelListener() {
			
			// Cancel takes the same steps as the back and return buttons, restoring the float that
			// was hidden at the top of the method.
			@Override
			public void onCancel(DialogInterface dialog) {
				if (userCenterDialog != null) {
					// 关闭用户中心，恢复浮点
					userCenterDialog.dismiss();
					SPValueHandler.setFloatMenuState(activity, true);
					FloatMenuManager.getInstance().showFloat();			
				}
			}
		});
		
		// 最近登录账号无本地记录时，自动登录不可开启
		if (UserDao.queryUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY)).size() == 0) {
			// With no stored row for the last-login account, the box is forced off and the
			// listener below turns any check straight back off, so no table write ever happens in
			// this branch.
			autoLoginBtn.setChecked(false);
			autoLoginBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					
				}
			});
			
			autoLoginBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {  
				  
	            @Override  
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	                // Calling setChecked(false) inside the callback fires this listener again with
	                // isChecked false, which does nothing, so the bounce stops after one round.
	                if (isChecked) {
	                	autoLoginBtn.setChecked(false);
	                }
	            }
	        });  
			
		} else {
			// The account name is encrypted the same way as in the lookup above, so the same row
			// is found, and only its first entry is used. Boolean.parseBoolean treats only "true"
			// (any case) as on; null or any other text, e.g. "1", leaves the box off.
			Map<String, String> info = UserDao.queryUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY)).get(0);
			if (Boolean.parseBoolean(info.get("autoLogin"))) {
				autoLoginBtn.setChecked(true);
			} else {
				autoLoginBtn.setChecked(false);
			}
			// The listener is attached after the initial setChecked, so loading the stored value
			// causes no write and no toast. Each later toggle writes the new value back to the
			// last-login account's row.
			autoLoginBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {  
				  
	            @Override  
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	                if (isChecked) {
	                	UserDao.updateUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY), true);
	                	Toast.makeText(activity, "自动登录已开启", Toast.LENGTH_SHORT).show();
	                } else {
	                	UserDao.updateUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY), false);
	                	Toast.makeText(activity, "自动登录已关闭", Toast.LENGTH_SHORT).show();
	                }
	            }  
	        });  
		}
		
		//修改密码按钮
		changePwdView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// uid here is the caller's argument, while the security row below reads the ID and
				// token from storage when it is tapped.
				ChangePwdDialogBuilder.buildChangePwdDialog(activity, uid, account, userCenterDialog);
			}

		});
		
		//充值记录按钮
		
		payHistoryView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
              OrderRecordDialogBuilder.buildRecordDialog(activity, uid, account, userCenterDialog);		
			}
		});
		
		//注销按钮
		logOutView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//创建信息确定Dialog
				final Dialog confirmDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));
				// A new confirmation dialog and view are made on every logout tap, using the
				// inflater created when the user center was built.
				View contentView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_logout_dialog"), null);
				//获取视图中控件
				Button okBtn = (Button) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_confirm_dialog_okBtn"));
				Button cancelBtn = (Button) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_confirm_dialog_cancelBtn"));
				okBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//向服务器发送注销请求
						Map<String, String> paras = new HashMap<String, String>();
						// The token is read from storage when OK is tapped, not when the user
						// center was built.
						paras.put("token", SPValueHandler.getLoginUserToken(activity));
						String url = "http://passport.sdk-service.example/user/logout";
						// 3. TaskHandler excute
						TaskHandler taskHandler = new TaskHandler(activity, url, new XLWRequestCallBack() {
							private Dialog loadingDialog;
							@Override
							public void onSucces(String data, String httpMessge) {
								LogUtils.d("222", "data:" + data);
								if (data != null) {
									// 处理json
									try {
										// Only errno 0 counts as success. A body that is not valid
										// JSON or has no errno throws JSONException and goes to
										// the catch below.
										int msgCode = JSONParser.buildJSON(data).getInt("errno");
										if (msgCode == 0) {// 注销成功
											// Auto-login is switched off for the last-login
											// account before the stored login ID, nickname, token
											// and pay config are blanked to empty strings.
											UserDao.updateUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY), false);
											confirmDialog.dismiss();
											userCenterDialog.dismiss();
											//成功后更新share存储
											SPValueHandler.setLoginUserID(activity, "");
											SPValueHandler.setLoginUserNickName(activity, "");
											SPValueHandler.setLoginUserToken(activity, "");
											SPValueHandler.setPayConfig(activity, "");
											
											// The float is destroyed and the listener told only
											// when a listener was passed. With null, the session
											// values are still cleared and the float stays hidden,
											// as it was left at the top of the method.
											if (logoutListener != null) {
												// 此处摧毁浮点，不造成浮点依旧显示
												FloatMenuManager.getInstance().destroyFloat();
												logoutListener.onLogoutSucces();
											}
										} else {
											Toast.makeText(activity, "注销失败, 请稍候重试", Toast.LENGTH_SHORT).show();
											confirmDialog.dismiss();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(activity, "注销失败, 请稍候重试", Toast.LENGTH_SHORT).show();
										confirmDialog.dismiss();
									}
								} else {
									// A null body only shows the network error string; unlike the
									// failure branches above, the confirmation dialog stays open.
									Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFail(String httpMessge) {
								// The HTTP message is shown as is, and the confirmation dialog
								// stays open so the user can try again or cancel.
								Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
								
							}
							@Override
							public void doShowDialog() {
								// The loading dialog is kept in the callback's field so
								// doCloseDialog can dismiss it; the user cannot cancel it while
								// the request runs.
								loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
								loadingDialog.setCancelable(false);
								// 加载进度对话框
								LayoutInflater inflater = LayoutInflater.from(activity);
								View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
								TextView tvDescribe = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
								tvDescribe.setText("正在注销中，请稍候...");
								loadingDialog.setContentView(dialogView);
								loadingDialog.setCancelable(false);
								loadingDialog.show();
							}
							@Override
							public void doCloseDialog() {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
							}
						});
						// The parameter map is passed as the single execute argument, and all
						// requests in these builders use TaskHandler.SINGLE_TASK_EXECUTOR.
						taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
						
						
					}
				});
				
				cancelBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
				//显示信息确定对话框
				confirmDialog.setContentView(contentView);
				confirmDialog.show();
			}
		});
		
		//账号安全按钮
		securityView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
              // Unlike the other rows, the user ID and token come from storage at tap time rather
              // than from the method arguments.
              SecurityDialogBuilder.buildSecurityDialog(activity, account, SPValueHandler.getLoginUserID(activity), SPValueHandler.getLoginUserToken(activity), userCenterDialog);
			}
		});
		
		//更多按钮
		moreView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Note the argument order: this builder takes the user center dialog before the
				// account name.
				MoreDialogBuilder.buildFeedbackDialog(activity, userCenterDialog,account);
				
			}
		});
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭用户中心，恢复浮点
				userCenterDialog.dismiss();
				// Same steps as returnGameBtn and the cancel listener: dismiss, set the float
				// state back to true, show the float.
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});

		returnGameBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭用户中心，恢复浮点
				userCenterDialog.dismiss();
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});
		
		//显示用户中心界面
		userCenterDialog.setContentView(view);
		// Outside touches do not close the dialog. It closes through cancel or the two buttons,
		// which restore the float, or through a successful logout.
		userCenterDialog.setCanceledOnTouchOutside(false);
		userCenterDialog.show();
	}
	
	
	
}
