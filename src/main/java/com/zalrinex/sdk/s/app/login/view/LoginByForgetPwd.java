/*
 * Runs a two-step password reset screen. Step 1 takes a user name and requests its bind info; on
 * success it stores the bound mobile and switches to step 2, which shows a masked number. Step 2
 * requests a "findpwd" verification code for that stored mobile while a countdown runs on the code
 * label, then submits the mobile, new password and code, and returns to the account view through
 * loginMain on success. Every server response first passes through
 * loginMain.getResponse().handleRepContent before any specific handling. The mobile field is set
 * only by step 1's success path, so both step 2 requests depend on step 1 having completed.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.interfaces.ResultCallback2;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.view.common.CountDownView;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.utils.SLogUtil;
import com.zalrinex.sdk.s.core.view.BaseTagView;

public class LoginByForgetPwd extends BaseTagView {

	private RelativeLayout login_forgetpwd_back;

	/**
	 * Step containers; exactly one is visible at a time, switched by the bind-info success path
	 * and by the back listener.
	 */
	private View login_forgetpwd_step1;
	private EditText login_forgetpwd_step1_phone;
	private Button login_forgetpwd_step1_next;
	private ImageView login_forgetpwd_step1_phone_clear;

	private View login_forgetpwd_step2;
	private TextView login_forgetpwd_step2_phone_text;
	private TextView login_forgetpwd_step2_idcode_tv;
	private EditText login_forgetpwd_step2_idcode_input;
	private EditText login_forgetpwd_step2_pwd_input;
	private ImageView login_forgetpwd_step2_eye;
	private Button login_forgetpwd_step2_submmit;

	private RequsetManager requestManager;
	/**
	 * Holds the user name submitted in step 1; it is set before the request is sent, so it keeps
	 * the value even if the lookup fails.
	 */
	private String vname;
	/**
	 * Bound phone number taken from the bind-info Bundle; null until step 1 succeeds, then used as
	 * the code target and as the account in the reset request.
	 */
	private String mobile;
	private LoginContent loginMain;

	/**
	 * Flips on every eye click; while true, the next click masks the password and shows the
	 * closed-eye icon.
	 */
	private boolean isShowPhonePwd = true;
	/**
	 * Created once in initViews on the code label; started before a code request and stopped by
	 * either failure callback.
	 */
	private CountDownView countDown;

	public LoginByForgetPwd(Activity activity, String tag, LoginContent ucView) {
		super(activity, tag);
		this.loginMain = ucView;
	}

	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("maya_login_forgetpwd",
				"layout", getActivity()));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
		// Created after initViews; onResume calls it, so onCreate must run before the first
		// resume.
		requestManager = new RequsetManager(getActivity());
	}
	
	public void onResume(){
		super.onResume();
		// Reports the "forgetpwd" action each time this view resumes, not only on first show.
		requestManager.submitSdkAction("forgetpwd");
	}

	/**
	 * Looks up view ids by resource name through CommonUtil instead of generated constants, so
	 * each name must match the layout's id exactly.
	 */
	private int getIdByName(String name) {
		return CommonUtil.getResourcesID(name, "id", getActivity());
	}

	private void initViews() {
		// 绑定页面

		login_forgetpwd_back = (RelativeLayout) findViewById(getIdByName("login_forgetpwd_back"));

		login_forgetpwd_step1 = findViewById(getIdByName("login_forgetpwd_step1"));
		login_forgetpwd_step1_phone = (EditText) findViewById(getIdByName("login_forgetpwd_step1_phone_input"));
		login_forgetpwd_step1_phone_clear =(ImageView) findViewById(getIdByName("login_forgetpwd_step1_phone_clear"));
		login_forgetpwd_step1_next = (Button) findViewById(getIdByName("login_forgetpwd_step1_next"));

		login_forgetpwd_step2 = findViewById(getIdByName("login_forgetpwd_step2"));
		login_forgetpwd_step2_phone_text = (TextView) findViewById(getIdByName("login_forgetpwd_step2_phone_text"));
		login_forgetpwd_step2_idcode_tv = (TextView) findViewById(getIdByName("login_forgetpwd_step2_idcode_tv"));
		login_forgetpwd_step2_idcode_input = (EditText) findViewById(getIdByName("login_forgetpwd_step2_idcode_input"));
		login_forgetpwd_step2_eye = (ImageView) findViewById(getIdByName("login_forgetpwd_step2_eye"));
		login_forgetpwd_step2_pwd_input = (EditText) findViewById(getIdByName("login_forgetpwd_step2_pwd_input"));
		login_forgetpwd_step2_submmit = (Button) findViewById(getIdByName("login_forgetpwd_step2_submmit"));
		
		
		// The clear icon is shown only while the phone field has focus.
		login_forgetpwd_step1_phone.setOnFocusChangeListener( new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					login_forgetpwd_step1_phone_clear.setVisibility(View.VISIBLE);
				}else{
					login_forgetpwd_step1_phone_clear.setVisibility(View.GONE);
				}
			}
		});

		
		
		
		// The null check keeps a single CountDownView if initViews runs again.
		if (countDown == null) {
			countDown = new CountDownView(login_forgetpwd_step2_idcode_tv, 60,getActivity());
		}

		// The screen always opens on step 1, whatever state a previous visit left.
		login_forgetpwd_step1.setVisibility(View.VISIBLE);
		login_forgetpwd_step2.setVisibility(View.GONE);

		// 绑定监听

		login_forgetpwd_back.setOnClickListener(new BindBackListener());
		login_forgetpwd_step1_next.setOnClickListener(new Step1Listener());
		login_forgetpwd_step1_phone_clear.setOnClickListener(new PhoneClearLisener());
		login_forgetpwd_step2_idcode_tv.setOnClickListener(new Step2GetVcodeListener());
		login_forgetpwd_step2_eye.setOnClickListener(new Step2ShowWEyeListener());
		login_forgetpwd_step2_submmit.setOnClickListener(new Step2SubmmitListener());

	}

	// 第一步 查询注册用户名信息
	class Step1Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Repeated taps within the quick-click window are dropped, so the lookup is not sent
			// twice.
			if (isQuickClick()) {
				return;
			}
			String regName = login_forgetpwd_step1_phone.getText().toString().trim();
			requestBindInfo(regName);
		}
	}

	/**
	 * An empty name shows a toast and sends nothing. Otherwise the raw response goes through
	 * handleRepContent and then handleBindInfoByName, which yields a Bundle carrying "mobile"; a
	 * failure at any of the three levels only shows its message and stays on step 1.
	 */
	private void requestBindInfo(String uname) {
		if (TextUtils.isEmpty(uname)) {
			showToast("用户名不能为空");
			return;
		}
		vname = uname;
		requestManager.requestBindInfo(uname, new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				loginMain.getResponse().handleRepContent(content,
						new HttpCallBack() {
							@Override
							public void onSuccess(String content) {
								loginMain.getResponse().handleBindInfoByName(
										content, new ResultCallback2() {
											@Override
											public void onSuccess(Bundle bundle) {
												// Posts the step switch to the UI thread so the view
												// changes happen there, whichever thread delivers
												// the callback.
												getActivity().runOnUiThread(
														new Runnable() {
															@Override
															public void run() {
																mobile = bundle
																		.getString("mobile");
																login_forgetpwd_step1
																		.setVisibility(View.GONE);
																login_forgetpwd_step2
																		.setVisibility(View.VISIBLE);
																// The mask keeps the first three and last three
																// characters with five fixed asterisks between them;
																// for example "13812345678" gives "138" and "678",
																// shown as "138*****678".
																String mobileHead = mobile;
																String mobileTail = mobile;
																mobileHead = mobileHead
																		.substring(
																				0,
																				3);
																mobileTail = mobileTail
																		.substring(
																				mobileTail
																						.length() - 3);
																login_forgetpwd_step2_phone_text
																		.setText(mobileHead
																				+ "*****"
																				+ mobileTail);
															}
														});
											}

											@Override
											public void onFail(String message) {
												showToast(message);
											}
										});
							}

							@Override
							public void onFail(int errorCode, String message) {
								showToast(message);
							}
						});
			}

			@Override
			public void onFail(int code, String errorMsg) {
				showToast(errorMsg);
			}
		});
	}

	class BindBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// From step 2, back returns to step 1 and clears the masked number, password and code,
			// but mobile keeps its value; from step 1 it leaves for the account login view.
			if (login_forgetpwd_step2.getVisibility() == View.VISIBLE) {
				login_forgetpwd_step2.setVisibility(View.GONE);
				login_forgetpwd_step2_phone_text.setText("");
				login_forgetpwd_step2_pwd_input.setText("");
				login_forgetpwd_step2_idcode_input.setText("");
				login_forgetpwd_step1.setVisibility(View.VISIBLE);
			} else {
				loginMain.swtichToAccount();
			}
		}
	}
	
	class PhoneClearLisener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			login_forgetpwd_step1_phone.setText("");	
		}
	}
	
	class Step2ShowWEyeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			login_forgetpwd_step2_pwd_input.getText().toString();
			// Starting from true, the first click masks the input; for example clicks one, two and
			// three give masked, plain, masked.
			if (isShowPhonePwd) {
				login_forgetpwd_step2_pwd_input
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				login_forgetpwd_step2_eye.setImageResource(getResourcesID(
						"maya_login_icon_eye_close", "drawable"));
			} else {
				login_forgetpwd_step2_pwd_input
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				login_forgetpwd_step2_eye.setImageResource(getResourcesID(
						"maya_login_icon_eye_open", "drawable"));
			}
			isShowPhonePwd = !isShowPhonePwd;
		}
	}

	class Step2GetVcodeListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (isQuickClick()) {
				return;
			}
			// A code can be requested only after step 1 has filled mobile; otherwise the phone
			// prompt is shown and no countdown starts.
			if (TextUtils.isEmpty(mobile)) {
				showToast(CommonUtil.getStringByName(
						"maya_common_input_phone", getActivity()));
			} else {
				CommonUtil.hideSystemKeyBoard(getActivity(), view);
				// The countdown starts before the request so the label is blocked at once; both
				// failure paths below stop it so the user can retry.
				countDown.startCountDown();
				String type = "findpwd";
				requestManager.requestGetVcode(mobile, type, "",
						new HttpCallBack() {

							@Override
							public void onSuccess(String content) {
								SLogUtil.i("content:" + content);
								loginMain.getResponse().handleRepContent(
										content, new HttpCallBack() {

											@Override
											public void onSuccess(String content) {
												showToast(CommonUtil
														.getStringByName(
																"maya_common_toast_vcode_sent",
																getActivity()));
											}

											@Override
											public void onFail(int errorCode,
													String message) {
												showToast(message);
												countDown.stopCountDown();
											}

										});
							}

							@Override
							public void onFail(int errorCode, String errorMsg) {
								showToast(errorMsg);
								countDown.stopCountDown();
							}
						}, true
						);

			}
		}
	}

	// 点击提交修改密码

	class Step2SubmmitListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			String regPwd = login_forgetpwd_step2_pwd_input.getText().toString().trim();
			String vCode = login_forgetpwd_step2_idcode_input.getText().toString().trim();
			// Submits the mobile stored by step 1, not any text typed on this step, together with
			// the trimmed password and code.
			submmitChangePwd(mobile, regPwd, vCode);
		}
	}

	private void submmitChangePwd(String account, String password,
			String vcode) {
		// The checks run in order: empty account or password, then empty code, then account length
		// 6 to 12, then password length 6 to 20. Only the first failing check shows its toast; for
		// example a five-character password like "abc12" stops at the password-limit toast.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			showToast(CommonUtil.getStringByName(
					"maya_tips_login_no_name_or_pwd", getActivity()));
			return;
		} 
		if (TextUtils.isEmpty(vcode)) {
			showToast(CommonUtil.getStringByName("maya_bind_phone_tips",
					getActivity()));
			return;
		}
		
		if(account.length()<6||account.length()>12){
			showToast(CommonUtil.getStringByName(
					"maya_tips_name_limit", getActivity()));
			return;
		}
		
		if(password.length()<6||password.length()>20){
			showToast(CommonUtil.getStringByName(
					"maya_tips_pwd_limit", getActivity()));
			return;
		}
		
		requestManager.requestFindPwd(account, password,
				vcode, new HttpCallBack() {
					@Override
					public void onSuccess(String content) {
						loginMain.getResponse().handleRepContent(content,
								new HttpCallBack() {
									@Override
									public void onSuccess(String content) {
										// On success the view switches to the account login first
										// and then shows the toast, so the user signs in again
										// with the new password.
										loginMain.swtichToAccount();
										showToast("找回密码成功，请您重新登录");
									}

									@Override
									public void onFail(int errorCode,
											String message) {
										showToast(message);
									}
								});
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
						showToast(errorMsg);
					}
				}, true);
	}
}
