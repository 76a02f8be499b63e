/*
 * Runs the registration screen of the login flow, with two modes: account-name registration and
 * phone registration with a verification code. Every resume switches to name mode and fills any
 * empty account field from the server, falling back to a random local name, and fills an empty
 * password with random digits. Each register button checks the trimmed input and the agreement
 * box, saves an image of the screen and sends the request. A validated reply is posted to
 * regHandler after 500 ms, which marks it as a registration and hands it to login-success
 * handling. The listeners share two agreement flags, two password-visibility flags and one
 * countdown.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ViewUtil;
import com.zalrinex.sdk.framework.view.common.CountDownView;
import com.zalrinex.sdk.s.core.http.RequestUrls;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.utils.SLogUtil;
import com.zalrinex.sdk.s.core.utils.SdkUtil;
import com.zalrinex.sdk.s.core.view.BaseTagView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tagged child view of the login container. The base class calls onCreate and onResume, and
 * every widget and resource here is looked up by name at runtime through
 * CommonUtil.getResourcesID.
 */
public class LoginByRegister extends BaseTagView {
	private EditText login_regist_phonenumber_input;
	private EditText login_regist_idcode_input;
	private TextView login_regist_idcode_tv;
	private TextView login_regist_tvphone;
	private TextView login_regist_tvphone_line;
	private TextView login_regist_tvnormal;
	private LinearLayout login_regist_phone_btn_rl;
	private LinearLayout login_regist_normal_btn_rl;
	private ImageView login_regist_checkBox;
	private TextView login_regist_agreement_tips;
	private TextView login_regist_agreement_tips2;
	private RelativeLayout login_regist_back;
	private RelativeLayout login_regist_rl_rl;
	private RelativeLayout login_regist_rl_rl2;
	private EditText login_regist_password_input;
	private EditText login_regist_normalaccount_input;
	private EditText login_regist_normalpassword_input;
	private Button login_regist_entergame;
	private Button login_regist_normal_entergame;
	private TextView login_regist_tvnormal_line;
	private ImageView login_regist_normal_checkBox;
	private ImageView login_regist_normal_phone_clear;
	private ImageView login_regist_phone_clear;
	private ImageView login_regist_normal_eye;
	private ImageView login_regist_phone_eye;

	/**
	 * Each flag holds what the next eye click will do: true means the next click masks that
	 * password and shows the closed-eye icon.
	 */
	private boolean isShowNormalPwd = true;
	private boolean isShowPhonePwd = true;


	/**
	 * Both agreement flags start checked, so registration is allowed until the user unticks a box;
	 * each mode has its own flag and checkbox.
	 */
	private boolean isPhoneAgreementchecked = true;
	private boolean isNormalAgreementchecked = true;
	private boolean showPhoneFirst = true;
	private RequsetManager requestManager;
	/**
	 * Shared by the phone tab and the get-code listener; it is created once, either in initViews
	 * or on the first switch to the phone tab, and reused after that.
	 */
	private CountDownView countDown;

	public LoginByRegister(Activity activity, String tag,
			LoginContent loginMain) {
		super(activity, tag);
		this.loginMain = loginMain;
	}

	/**
	 * The owning container supplies the reply parser (getResponse), the callback passed on to
	 * login success, and navigation back to the login home.
	 */
	private LoginContent loginMain;

	public boolean isShowPhoneFirst() {
		return showPhoneFirst;
	}

	public void setShowPhoneFirst(boolean showPhoneFirst) {
		this.showPhoneFirst = showPhoneFirst;
	}

	/**
	 * Inflates the layout found by its resource name rather than through a generated R field.
	 */
	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("maya_login_by_register",
				"layout", getActivity()));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// initViews runs before requestManager exists. That order works only because the listeners
		// it installs read requestManager when clicked, not when they are installed.
		this.initViews();
		requestManager = new RequsetManager(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume resets the screen to name registration. Prefill only touches empty fields,
		// so anything the user typed survives a resume.
		loadDefaultregview();
	}

	private void loadDefaultregview() {
		loadNameRegView();
	}

	/**
	 * Binds every widget and then wires the listeners; every other method here dereferences these
	 * fields, so this must run first.
	 */
	private void initViews() {
		login_regist_phonenumber_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_regist_phonenumber_input", "id",
						getActivity()));
		login_regist_idcode_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_regist_idcode_input", "id",
						getActivity()));
		login_regist_idcode_tv = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_idcode_tv", "id", getActivity()));
		login_regist_tvphone = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_tvphone", "id", getActivity()));
		login_regist_tvphone_line = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_tvphone_line", "id",
						getActivity()));
		login_regist_tvnormal = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_tvnormal", "id", getActivity()));
		login_regist_phone_btn_rl = (LinearLayout) findViewById(CommonUtil
				.getResourcesID("login_regist_phone_btn_rl", "id",
						getActivity()));
		login_regist_normal_btn_rl = (LinearLayout) findViewById(CommonUtil
				.getResourcesID("login_regist_normal_btn_rl", "id",
						getActivity()));
		login_regist_checkBox = (ImageView) findViewById(CommonUtil
				.getResourcesID("login_regist_checkBox", "id", getActivity()));
		login_regist_agreement_tips = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_agreement_tips", "id",
						getActivity()));
		login_regist_agreement_tips2 = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_agreement_tips2", "id",
						getActivity()));

		login_regist_back = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("login_regist_back", "id", getActivity()));
		login_regist_rl_rl = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("login_regist_rl_rl", "id", getActivity()));
		login_regist_rl_rl2 = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("login_regist_rl_rl2", "id", getActivity()));

		login_regist_password_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_regist_password_input", "id",
						getActivity()));
		login_regist_normalaccount_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_regist_normalaccount_input", "id",
						getActivity()));
		login_regist_normalpassword_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_regist_normalpassword_input", "id",
						getActivity()));

		login_regist_entergame = (Button) findViewById(CommonUtil
				.getResourcesID("login_regist_entergame", "id", getActivity()));
		login_regist_normal_entergame = (Button) findViewById(CommonUtil
				.getResourcesID("login_regist_normal_entergame", "id",
						getActivity()));

		login_regist_tvnormal_line = (TextView) findViewById(CommonUtil
				.getResourcesID("login_regist_tvnormal_line", "id",
						getActivity()));
		login_regist_normal_checkBox = (ImageView) findViewById(CommonUtil
				.getResourcesID("login_regist_normal_checkBox", "id",
						getActivity()));
		login_regist_normal_phone_clear = (ImageView) findViewById(CommonUtil.getResourcesID(
				"login_regist_normal_phone_clear", "id", getActivity()));
		login_regist_phone_clear = (ImageView) findViewById(CommonUtil.getResourcesID(
				"login_regist_phone_clear", "id", getActivity()));

		login_regist_normal_eye = (ImageView) findViewById(CommonUtil.getResourcesID(
				"login_regist_normal_eye", "id", getActivity()));

		login_regist_phone_eye = (ImageView) findViewById(CommonUtil.getResourcesID(
				"login_regist_phone_eye", "id", getActivity()));



		// Each clear icon is visible only while its own input has focus and is hidden again when
		// focus leaves.
		login_regist_normalaccount_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_regist_normal_phone_clear.setVisibility(View.VISIBLE);
				} else {
					login_regist_normal_phone_clear.setVisibility(View.GONE);
				}
			}
		});

		login_regist_phonenumber_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_regist_phone_clear.setVisibility(View.VISIBLE);
				} else {
					login_regist_phone_clear.setVisibility(View.GONE);
				}
			}
		});

		login_regist_checkBox.setOnClickListener(new RegistPhoneCheckListener());
		login_regist_normal_checkBox.setOnClickListener(new RegistNormalCheckListener());
		// Creates the countdown early if the layout starts with the phone block visible; otherwise
		// loadPhoneRegView creates it on the first switch to phone mode.
		if (login_regist_phone_btn_rl.getVisibility() == View.VISIBLE && countDown == null) {
			countDown = new CountDownView(login_regist_idcode_tv,
					60, getActivity());
		}

		login_regist_tvphone.setOnClickListener(new PhoneRegistListener());

		login_regist_tvnormal.setOnClickListener(new NormalRegistListener());
		login_regist_entergame.setOnClickListener(new RegistEnterGameListener());
		login_regist_normal_entergame
				.setOnClickListener(new RegistNormalEnterGameListener());
		login_regist_idcode_tv.setOnClickListener(new RegistGetCodeListener());
		login_regist_back.setOnClickListener(new RegistBackListener());
		login_regist_normal_phone_clear.setOnClickListener(new NormalClearListener());
		login_regist_phone_clear.setOnClickListener(new PhoneClearLisener());

		login_regist_normal_eye.setOnClickListener(new NormalSeeListener());
		login_regist_phone_eye.setOnClickListener(new PhoneSeeListener());

		// Both agreement labels open the same agreement page. An empty RequestUrls.WEB_AGREMENT
		// shows a toast instead of opening the page.
		login_regist_agreement_tips.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(RequestUrls.WEB_AGREMENT)) {
					showToast(CommonUtil.getStringByName(
							"maya_tips_url_not_exit", getActivity()));
				} else {
					SdkUtil.openWebActivity(getActivity(),
							RequestUrls.WEB_AGREMENT);
				}
			}
		});

		// Same behaviour as the first label, for the agreement text shown in name mode.
		login_regist_agreement_tips2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(RequestUrls.WEB_AGREMENT)) {
					showToast(CommonUtil.getStringByName(
							"maya_tips_url_not_exit", getActivity()));
				} else {
					SdkUtil.openWebActivity(getActivity(),
							RequestUrls.WEB_AGREMENT);
				}
			}
		});
	}

	/**
	 * Asks the server for a suggested account name. The reply passes two checks: handleRepContent
	 * checks the generic response, then handlGetUname extracts uname. A failure or cancel at any
	 * stage falls back to loadLocalName. If the server succeeds with an empty uname, the field is
	 * left unchanged.
	 */
	private void loadDefaultUserNameAndPwd() {

		requestManager.requestGetRegName(new HttpCallBack() {

			@Override
			public void onSuccess(String content) {
				loginMain.getResponse().handleRepContent(content,
						new HttpCallBack() {

							@Override
							public void onSuccess(String content) {
								loginMain.getResponse().handlGetUname(content,
										new SdkResultCallback() {

											@Override
											public void onSuccess(Bundle bundle) {
												final String uname = bundle
														.getString("uname");
												if (!TextUtils.isEmpty(uname)) {
													// post moves setText onto the view's UI-thread
													// message queue, the same route loadLocalName uses.
													login_regist_normalaccount_input.post(new Runnable() {

														@Override
														public void run() {
															login_regist_normalaccount_input.setText(uname);
														}
													});
												}
											}

											@Override
											public void onFail(String msg) {
												loadLocalName();
											}

											@Override
											public void onCancel(String msg) {
												loadLocalName();
											}
										});
							}

							@Override
							public void onFail(int errorCode, String message) {
								loadLocalName();
							}
						});
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				loadLocalName();
			}
		}, true);
	}

	/**
	 * Builds a local name from "kk", 3 random letters and 5 random digits. If the helpers return
	 * those counts, the name has 10 characters (e.g. kkabc12345), inside the 6–12 range
	 * registerByName enforces.
	 */
	private void loadLocalName() {
		login_regist_normalaccount_input.post(new Runnable() {

			@Override
			public void run() {
				login_regist_normalaccount_input.setText("kk"
						+ CommonUtil.getRandLetter(3)
						+ CommonUtil.getRandNumber(5));
			}
		});

	}

	/**
	 * Trace: isShowNormalPwd starts true, so the first click masks the password, shows the closed
	 * eye and sets the flag to false. The second click shows plain text with the open eye, and so
	 * on alternately.
	 */
	class NormalSeeListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			login_regist_normalpassword_input.getText().toString();
			if(isShowNormalPwd){
				login_regist_normalpassword_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				login_regist_normal_eye.setImageResource(getResourcesID("maya_login_icon_eye_close", "drawable"));
			}else{
				login_regist_normalpassword_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				login_regist_normal_eye.setImageResource(getResourcesID("maya_login_icon_eye_open", "drawable"));
			}
			isShowNormalPwd = !isShowNormalPwd;
		}

	}

	/**
	 * The same alternating toggle as NormalSeeListener, applied to the phone-mode password field
	 * with its own flag and icon.
	 */
	class PhoneSeeListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			login_regist_password_input.getText().toString();
			if(isShowPhonePwd){
				login_regist_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				login_regist_phone_eye.setImageResource(getResourcesID("maya_login_icon_eye_close", "drawable"));
			}else{
				login_regist_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				login_regist_phone_eye.setImageResource(getResourcesID("maya_login_icon_eye_open", "drawable"));
			}
			isShowPhonePwd = !isShowPhonePwd;
		}

	}

	/**
	 * Empties only the account field; the password field keeps its value.
	 */
	class NormalClearListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			login_regist_normalaccount_input.setText("");
		}

	}

	/**
	 * Empties only the phone-number field; the code and password fields keep their values.
	 */
	class PhoneClearLisener implements OnClickListener {

		@Override
		public void onClick(View v) {
			login_regist_phonenumber_input.setText("");
		}

	}

	/**
	 * Leaves registration through the container. No field, flag or countdown is reset here.
	 */
	class RegistBackListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			loginMain.swtichToLoginHome();
		}

	}

	/**
	 * Both fields are trimmed, so leading or trailing spaces neither count toward the length
	 * limits nor reach the server.
	 */
	class RegistNormalEnterGameListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			String regName = login_regist_normalaccount_input.getText()
					.toString().trim();

			String regPwd = login_regist_normalpassword_input.getText()
					.toString().trim();
			registerByName(regName, regPwd);
		}

	}

	/**
	 * Checks run in order and stop at the first failure with a toast: both values present, name
	 * length 6–12, password length 6–20, agreement ticked. Example: a 5-character name "abcde"
	 * fails the name check even with a valid password, while "abcdef" passes it. The image is
	 * saved and the request sent only after every check passes.
	 */
	private void registerByName(String regName, final String regPwd) {
		if (TextUtils.isEmpty(regName) || TextUtils.isEmpty(regPwd)) {
			showToast(CommonUtil.getStringByName(
					"maya_tips_login_no_name_or_pwd", getActivity()));
			return;
		}
		if(regName.length()<6||regName.length()>12){
			showToast(CommonUtil.getStringByName("maya_tips_name_limit", getActivity()));
			return;
		}
		if(regPwd.length()<6||regPwd.length()>20){
			showToast(CommonUtil.getStringByName("maya_tips_pwd_limit", getActivity()));
			return;
		}
		if (!isNormalAgreementchecked) {
			showToast(CommonUtil.getStringByName("maya_agreement_tips",
					getActivity()));
			return;
		}
		// The view is saved under a file named after the account before the request goes out, so
		// the save happens whether or not registration later succeeds.
		ViewUtil.saveView(getActivity(), getContentView(), regName + ".png");
		// handleRepContent validates the raw reply first, and only its success path schedules the
		// login. Transport failures and server-reported failures both just show the message as a
		// toast and leave the form as typed.
		this.requestManager.requestRegisterByName(regName, regPwd,
				new HttpCallBack() {

					@Override
					public void onSuccess(String content) {
						loginMain.getResponse().handleRepContent(content,
								new HttpCallBack() {

									@Override
									public void onSuccess(String content) {
										Bundle b = new Bundle();
										b.putString("content", content);
										b.putString("password", regPwd);
										b.putString("loginType", "account");
										// Content, password and login type travel in a Bundle as
										// the message obj and are delivered to regHandler 500 ms
										// later. The handler does not check the message's what
										// value of 1.
										regHandler
												.sendMessageDelayed(regHandler
														.obtainMessage(1, b),
														500);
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

	/**
	 * Finishes a registration. It parses the validated reply, adds is_reg=true and the caller's
	 * loginType ("account" or "phone"), then passes the JSON, the plain password and the
	 * container's callback to handleLoginSuccess. A null content is ignored; malformed JSON is
	 * printed and no login follows. The no-argument Handler is bound to the looper of the thread
	 * that constructs this view.
	 */
	public Handler regHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("验证注册信息");
			Bundle b = (Bundle) msg.obj;
			String content = b.getString("content");
			String password = b.getString("password");
			String loginType = b.getString("loginType");
			if (content != null) {
				try {
					JSONObject answer = new JSONObject(content);
					answer.put("is_reg", true);
					answer.put("loginType", loginType);
					loginMain.getResponse().handleLoginSuccess(answer.toString(),
							password, false, false,
							loginMain.getChildCallBack());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Phone mode sends the phone-number field as the account name, so the same 6–12 length rule
	 * applies to it.
	 */
	class RegistEnterGameListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			String regName = login_regist_phonenumber_input.getText()
					.toString().trim();
			String regPwd = login_regist_password_input.getText().toString()
					.trim();
			String vCode = login_regist_idcode_input.getText().toString()
					.trim();
			registerByPhone(regName, regPwd, vCode);
		}

	}

	/**
	 * Same check order as registerByName, with one extra step: an empty verification code is
	 * rejected right after the presence check, before either length check.
	 */
	private void registerByPhone(String regName, final String regPwd, String vCode) {
		if (TextUtils.isEmpty(regName) || TextUtils.isEmpty(regPwd)) {
			showToast(CommonUtil.getStringByName(
					"maya_tips_login_no_name_or_pwd", getActivity()));
			return;
		}
		if (TextUtils.isEmpty(vCode)) {
			showToast(CommonUtil.getStringByName(
					"maya_common_toast_vcode_is_null", getActivity()));
			return;
		}
		if(regName.length()<6||regName.length()>12){
			showToast(CommonUtil.getStringByName("maya_tips_name_limit", getActivity()));
			return;
		}
		if(regPwd.length()<6||regPwd.length()>20){
			showToast(CommonUtil.getStringByName("maya_tips_pwd_limit", getActivity()));
			return;
		}
		if (!isPhoneAgreementchecked) {
			showToast(CommonUtil.getStringByName("maya_agreement_tips",
					getActivity()));
			return;
		}
		ViewUtil.saveView(getActivity(), getContentView(), regName + ".png");
		this.requestManager.requestRegisterByPhone(regName, regPwd, vCode,
				new HttpCallBack() {

					@Override
					public void onSuccess(String content) {
						loginMain.getResponse().handleRepContent(content,
								new HttpCallBack() {

									@Override
									public void onSuccess(String content) {
										Bundle b = new Bundle();
										b.putString("content", content);
										b.putString("password", regPwd);
										// loginType "phone" is the only difference from the name
										// path; it reaches the JSON that regHandler builds, and
										// from there handleLoginSuccess.
										b.putString("loginType", "phone");
										regHandler
												.sendMessageDelayed(regHandler
														.obtainMessage(1, b),
														500);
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

	/**
	 * Flips the flag first and then paints from the new value. Checked uses the checked drawable
	 * and the agreement text colour; unchecked uses the unchecked drawable and black text.
	 */
	class RegistPhoneCheckListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			isPhoneAgreementchecked = !isPhoneAgreementchecked;
			if (isPhoneAgreementchecked) {
				login_regist_checkBox
						.setImageResource(CommonUtil.getResourcesID(
								"maya_agreement_checked", "drawable", getActivity()));
				login_regist_agreement_tips.setTextColor(getActivity()
						.getResources().getColor(
								CommonUtil.getResourcesID(
										"maya_regist_agreement_text", "color",
										getActivity())));
			} else {
				login_regist_checkBox
						.setImageResource(CommonUtil.getResourcesID(
								"maya_agreement_unchecked", "drawable", getActivity()));
				login_regist_agreement_tips.setTextColor(getActivity()
						.getResources().getColor(
								CommonUtil.getResourcesID(
										"maya_login_text_black", "color",
										getActivity())));
			}
		}

	}

	/**
	 * The name-mode twin of RegistPhoneCheckListener, driving isNormalAgreementchecked and the
	 * second agreement label.
	 */
	class RegistNormalCheckListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			isNormalAgreementchecked = !isNormalAgreementchecked;
			if (isNormalAgreementchecked) {
				login_regist_normal_checkBox
						.setImageResource(CommonUtil.getResourcesID(
								"maya_agreement_checked", "drawable", getActivity()));
				login_regist_agreement_tips2.setTextColor(getActivity()
						.getResources().getColor(
								CommonUtil.getResourcesID(
										"maya_regist_agreement_text", "color",
										getActivity())));
			} else {
				login_regist_normal_checkBox
						.setImageResource(CommonUtil.getResourcesID(
								"maya_agreement_unchecked", "drawable", getActivity()));
				login_regist_agreement_tips2.setTextColor(getActivity()
						.getResources().getColor(
								CommonUtil.getResourcesID(
										"maya_login_text_black", "color",
										getActivity())));
			}
		}

	}

	/**
	 * A tap that isQuickClick flags as a repeat is dropped, so the tab switch and its action
	 * report run only for accepted taps.
	 */
	class PhoneRegistListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			loadPhoneRegView();
		}

	}
// 打开手机注册页面
	private void loadPhoneRegView() {
		// Reports reg_show_phone on every switch and creates the shared countdown if needed. It
		// then makes the phone tab text black and the name tab dark gray, hides the name block and
		// its underline, and shows the phone block and its underline.
		requestManager.submitSdkAction("reg_show_phone");
		if (countDown == null) {
			countDown = new CountDownView(login_regist_idcode_tv,
					60, getActivity());
		}
		login_regist_tvphone.setTextColor(getActivity().getResources().getColor(
				CommonUtil.getResourcesID(
						"maya_login_text_black",
						"color",getActivity())));
		login_regist_tvnormal.setTextColor(getActivity().getResources().getColor(
				CommonUtil.getResourcesID(
						"maya_login_text_gray_dark",
						"color",getActivity())));
		login_regist_normal_btn_rl.setVisibility(View.GONE);
		login_regist_tvnormal_line.setVisibility(View.GONE);
		login_regist_phone_btn_rl.setVisibility(View.VISIBLE);
		login_regist_tvphone_line.setVisibility(View.VISIBLE);
		// Both container rows stay visible in either mode; only the per-mode blocks and the tab
		// underlines swap.
		login_regist_rl_rl.setVisibility(View.VISIBLE);
		login_regist_rl_rl2.setVisibility(View.VISIBLE);
	}

	class NormalRegistListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			loadNameRegView();
		}

	}

	private void loadNameRegView() {
		System.out.println("普通注册。。。");
		// The mirror of loadPhoneRegView for name mode, reporting reg_show_name, followed by
		// prefill of any empty field.
		requestManager.submitSdkAction("reg_show_name");
		login_regist_tvnormal.setTextColor(getActivity().getResources().getColor(
				CommonUtil.getResourcesID(
						"maya_login_text_black",
						"color",getActivity())));
		login_regist_tvphone.setTextColor(getActivity().getResources().getColor(
				CommonUtil.getResourcesID(
						"maya_login_text_gray_dark",
						"color",getActivity())));
		login_regist_normal_btn_rl.setVisibility(View.VISIBLE);
		login_regist_tvnormal_line.setVisibility(View.VISIBLE);
		login_regist_phone_btn_rl.setVisibility(View.GONE);
		login_regist_tvphone_line.setVisibility(View.GONE);
		login_regist_rl_rl.setVisibility(View.VISIBLE);
		login_regist_rl_rl2.setVisibility(View.VISIBLE);
		// A field that already holds text is left alone, so a typed name or an earlier prefill is
		// not replaced on resume. An empty password gets six random digits, which meets the
		// 6-character minimum if the helper returns six.
		if (login_regist_normalaccount_input != null
				&& TextUtils.isEmpty(login_regist_normalaccount_input.getText()))
			loadDefaultUserNameAndPwd();
		if (login_regist_normalpassword_input != null
				&& TextUtils
						.isEmpty(login_regist_normalpassword_input.getText()))
			login_regist_normalpassword_input.setText(CommonUtil
					.getRandNumber(6));
	}

	/**
	 * Requests a registration code for the phone field as typed, without trimming. An empty field
	 * gives a toast and sends no request.
	 */
	class RegistGetCodeListener implements OnClickListener {

		@Override
		public void onClick(final View view) {
			if (isQuickClick()) {
				return;
			}
			String phoneNum = login_regist_phonenumber_input.getText()
					.toString();
			if (TextUtils.isEmpty(phoneNum)) {
				showToast(CommonUtil.getStringByName("maya_common_input_phone",
						getActivity()));
				return;
			}

			CommonUtil.hideSystemKeyBoard(getActivity(),view);

			// The countdown starts before the request, so the code label counts down while the
			// request is in flight. Both failure paths stop it so the user can ask again, and
			// success only shows the sent toast.
			countDown.startCountDown();
			String type = "reg";
			requestManager.requestGetVcode(phoneNum, type,"", new HttpCallBack() {

				@Override
				public void onSuccess(String content) {
					// The raw reply is logged before handleRepContent decides whether the code was
					// actually sent.
					SLogUtil.i("content:" + content);
					loginMain.getResponse().handleRepContent(content,
							new HttpCallBack() {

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
			}, true);
		}

	}

}
