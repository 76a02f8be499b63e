/*
 * Builds a full-screen change-password dialog for the logged-in user and sends a validated change
 * request through TaskHandler. Three buttons share the dialog: back closes only this dialog,
 * return-to-game also closes the user-center dialog and brings back the floating menu, and submit
 * passes the trimmed fields to doChangePwd. doChangePwd runs isAllValid, isTowPwdEquals and
 * isFormerPwdValid in that order, stopping at the first failure, which shows its own toast. On a
 * zero errno the new password is DES-encrypted, padded with random prefix and suffix counts, and
 * written through UserDao for the last login user.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.RedundantStringBuilder;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/** 
  * 修改密码对话框
  */
public class ChangePwdDialogBuilder {
	
	/**
	 * 修改密码对话框
	 * @param activity
	 * @param uid 用户UID
	 */
	public static void buildChangePwdDialog(final Activity activity, final String uid, String account, final Dialog userCenterDialog) {
		// Style, layout and view IDs are all looked up by string name through IdentifierGetter, so
		// renaming a resource means updating the matching string here.
		Dialog dialog = new Dialog(activity, 
				IdentifierGetter.getStyleIdentifier(activity, "XLWDialogFull"));
		LayoutInflater inflater=LayoutInflater.from(activity);
		View view=inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_change_pwd_dialog"), null);
		
		// Final alias so the anonymous listeners below can capture and dismiss this dialog.
		final Dialog changePwdDialog = dialog;
		
		TextView uNameView = (TextView) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_uNameView"));
		// The account is only displayed; the request itself identifies the user by the stored
		// login token.
		uNameView.setText(account);
		
		final EditText firstPwdView = (EditText) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_firstPwdView"));
						
		final EditText secondPwdView = (EditText) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_secondPwdView"));								
		
		final EditText formerPwdView = (EditText) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_formerPwdView"));		
		
		ImageButton backBtn = (ImageButton) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_ibtn_change_pwd_back"));
		
		ImageButton returnGameBtn = (ImageButton) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_returnGameBtn"));
		
		Button commitBtn = (Button) view.findViewById(
				IdentifierGetter.getIDIndentifier(activity, "xlw_change_pwd_commitBtn"));
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this dialog, leaving the user-center dialog open underneath it.
				changePwdDialog.dismiss();
			}
		});
		//返回游戏
		returnGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Both dialogs are dismissed, and the floating-menu state is saved as true before
				// the menu is shown again.
				changePwdDialog.dismiss();
				userCenterDialog.dismiss();
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();
			}
		});
		//提交
		commitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are trimmed before validation, so whitespace-only input counts as empty
				// and "  abc123 " is checked and sent as "abc123".
				doChangePwd(activity, changePwdDialog, uid,
						firstPwdView.getText().toString().trim(),
						secondPwdView.getText().toString().trim(),
						formerPwdView.getText().toString().trim());
			}
		});
		
		dialog.setContentView(view);
        // Outside taps do not close the dialog; only its buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);            
        dialog.show();
	}
	
	private static void doChangePwd(final Activity activity, final Dialog changePwdDialog, String uid,
			final String firstPwd, String secondPwd, String formerPwd) {
		// The first failing check wins, so the user sees one toast per submit and no request is
		// sent.
		if (!isAllValid(activity, firstPwd, secondPwd, formerPwd)) {
			return;
		}
		if (!isTowPwdEquals(activity, firstPwd, secondPwd)) {
			return;
		}
		if (!isFormerPwdValid(activity, formerPwd)) {
			return;
		}
		
		// The token comes from the stored login, and both the old and the new password get the
		// same PREFIX + password + SUFFIX wrapping before Encrypter.doMD5EncodeWithUppercase, sent
		// as verify and password respectively.
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("token", SPValueHandler.getLoginUserToken(activity));
		paras.put("type", "1");
		paras.put("verify",  Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + formerPwd + Constants.PWD_KEY_SUFFIX));
		paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + firstPwd + Constants.PWD_KEY_SUFFIX));								
                                    
                                    TaskHandler taskHandler = new TaskHandler(activity, "http://passport.example/reguser/resetTelPassword", new XLWRequestCallBack() {
    									private Dialog loadingDialog;
    									
    									@Override
    									public void onSucces(String data, String httpMessge) {
    										// A null data value is handled as a network error in
    										// the else branch below.
    										LogUtils.d("222", "data:" + data);
    										if (data != null) {
    											try {											
    												// Only errno 0 counts as success; any other code
    												// shows the verification-failed toast and keeps the
    												// dialog open for another try.
    												int msgCode = JSONParser.buildJSON(data).getInt("errno");
    												if (msgCode == 0) {
    													Toast.makeText(activity, "密码修改成功",
    															Toast.LENGTH_SHORT).show();
    													
    													// Math.random() * 10 truncated gives 0 to 9, so
    													// 0.734 becomes 7; the same two counts are passed to
    													// UserDao along with the padded string.
    													int prefix = (int) (Math.random() * 10);
    													int suffix = (int) (Math.random() * 10);
    													String dbPWD = RedundantStringBuilder.buildRedundantString(Encrypter.encryptDES(firstPwd, Constants.DES_KEY), prefix, suffix);

    													//数据库相关操作
    													UserDao.updateUserTable(activity, Encrypter.encryptDES(
    															HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY),
    															dbPWD, prefix, suffix);

    													
    													// Dismissed only on success, after the local table
    													// has been updated.
    													changePwdDialog.dismiss();
    												}else {
														Toast.makeText(activity, "密码验证不通过", Toast.LENGTH_SHORT).show();
													}
    											} catch (JSONException e) {
    												// A malformed response is only logged: no toast
    												// appears and the dialog stays open.
    												e.printStackTrace();
    											}
    										} else {
    											// The message is taken from the xlw_net_erro string
    											// resource by its identifier.
    											Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
    										}
    									}
    
    									@Override
    									public void onFail(String httpMessge) {
    										Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
    									}
    									
    									@Override
    									public void doShowDialog() {
    										// The loading dialog cannot be cancelled, so the user
    										// cannot dismiss it while the request is running.
    										loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
    										loadingDialog.setCancelable(false);				
    										LayoutInflater inflater = LayoutInflater.from(activity);  
    										View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);									
    										
    										TextView describeTV = (TextView) dialogView.findViewById(
    												IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
    										describeTV.setText("处理中，请稍候...");
    															
    										loadingDialog.setContentView(dialogView);
    										loadingDialog.setCancelable(false); 
    										loadingDialog.show();
    									}
    									
    									@Override
    									public void doCloseDialog() {
    										// Guarded because loadingDialog stays null if
    										// doShowDialog was never called.
    										if (null != loadingDialog) loadingDialog.dismiss();									
    									}
    								});
                                    // paras becomes the task's single argument on
                                    // TaskHandler.SINGLE_TASK_EXECUTOR.
                                    taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}
	
	/**
	 * 两次输入的新密码是否相同
	 * @param activity
	 * @param firstPwd
	 * @param secondPwd
	 * @return
	 */
	private static boolean isTowPwdEquals(Activity activity, String firstPwd, String secondPwd) {
		// Exact, case-sensitive comparison of the two trimmed new-password entries.
		boolean result = false;
		
		if (firstPwd.equals(secondPwd)) {
			result = true;
		} else {
			Toast.makeText(activity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}
		
		return result;
	}
	
	/**
	 * 验证旧密码
	 * @param activity
	 * @param formerPwd
	 * @return
	 */
	private static boolean isFormerPwdValid(Activity activity, String formerPwd) {
		boolean result = false;
		
		// The allowed length is 6 to 20 inclusive, so a 5-character old password fails and a
		// 20-character one passes.
		if (formerPwd.length() < 6 || formerPwd.length() > 20) {
			Toast.makeText(activity, "旧密码长度不符合规则", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 所有输入栏是否填写
	 * @param activity
	 * @param modifiedPwd
	 * @param secondPwd
	 * @param formerPwd
	 * @return
	 */
	private static boolean isAllValid(Activity activity, String modifiedPwd, String secondPwd, String formerPwd) {
		boolean result = false;
		
		// Emptiness is checked before length, and only the first new password's length is checked
		// here; the second entry is covered later by the equality check.
		if (modifiedPwd.equals("") || secondPwd.equals("") || formerPwd.equals("")) {
			Toast.makeText(activity, "请将信息填写完整之后再点击提交", Toast.LENGTH_SHORT).show();			
		} else if (modifiedPwd.length() < 6 || modifiedPwd.length() > 20) {
			Toast.makeText(activity, "密码长度不符合规则", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		
		return result;
	}

}
