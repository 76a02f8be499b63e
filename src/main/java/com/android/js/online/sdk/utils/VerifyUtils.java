/*
 * Static checks for login and registration input: account name, password, nickname, phone number
 * and ID-card number. The methods that take a Context run their checks in a fixed order. They show
 * a short Toast for the first failure only and return false. The String-only methods return a
 * plain regex result with no UI. isAccountPwdLegal runs the name checks and then hands the
 * password to isRegistPwdLegal, so one call shows at most one Toast.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtils {
	/**
	 * Pattern.matches needs the whole string to match. It accepts either 15 digits, or 17 digits
	 * followed by a digit or an uppercase X; a lowercase x is rejected.
	 */
	public final static String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

	/**
	 * 用户名、密码是否符合规则
	 */
	public static boolean isAllValid(Context context, String userName,
			String pwd) {
		// The checks run in this order: empty fields, name length 6–20, password length 6–20, then
		// letters and digits only in the name. Password characters are not checked by this method.
		// A null argument throws from equals. For example, the name "abc12" has 5 characters and
		// stops at the name-length Toast.
		boolean isLegal = false;
		if (userName.equals("") || pwd.equals("")) {
			Toast.makeText(context, "请输入完整信息之后再点击登录", Toast.LENGTH_SHORT)
					.show();
		} else {
			if ((userName.length() < 6 || userName.length() > 20)) {
				Toast.makeText(context, "用户名长度不合法", Toast.LENGTH_SHORT).show();
			} else if (pwd.length() < 6 || pwd.length() > 20) {
				Toast.makeText(context, "密码长度不合法", Toast.LENGTH_SHORT).show();
			} else {
				if (!VerifyUtils.isOnlyNumAndAlphabet(userName)) {
					Toast.makeText(context, "用户名只能是字母跟数字的组合",
							Toast.LENGTH_SHORT).show();
				} else {
					isLegal = true;
				}
			}
		}
		return isLegal;
	}

	/**
	 * 用户名、游戏角色名不得为连续的重复字符(最多4个同一个字符)
	 */
	public static boolean isValidNickName(String sUid) {
		// (.)\1{4} needs the same character five times in a row, and a match makes the result
		// false. Up to four repeats pass: "aaaab" is valid, "aaaaa" is not.
		Pattern pattern = Pattern.compile("^.*(.)\\1{4}.*$");
		Matcher mc = pattern.matcher(sUid);
		return !mc.matches();
	}

	/**
	 * 只能是字母跟数字的组合
	 */
	public static boolean isOnlyNumAndAlphabet(String sUid) {
		// {1,} makes the empty string return false. Only ASCII letters and digits match, so
		// Chinese characters fail.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{1,}$");
		Matcher mc = pattern.matcher(sUid);
		return mc.matches();
	}

	/**
	 * 判断密码是否符合规则
	 */
	public static boolean isRegistPwdLegal(Context activity, String pwd) {
		boolean isValid = false;
		if ("".equals(pwd)) {
			Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
			return isValid;
		}
		// The length check runs on its own so that a too-short or too-long password gets its own
		// message. The regex below repeats the 6–20 bound, so only the characters can fail there.
		boolean pwdInvalid = pwd.length() < 6 | pwd.length() > 20;
		if (pwdInvalid) {
			Toast.makeText(activity, "密码长度不符合规则", Toast.LENGTH_SHORT).show();
			return isValid;
		}

		pwdInvalid = !Pattern.matches("^[a-zA-Z0-9]{6,20}$", pwd);
		if (pwdInvalid) {
			Toast.makeText(activity, "密码不能有特殊字符", Toast.LENGTH_SHORT).show();
			return isValid;
		} else {
			isValid = true;
		}
		return isValid;
	}

	public static boolean isAccountPwdLegal(Context activity, String name,
			String pwd) {
		boolean isValid = false;
		// Each failing name check shows its Toast and skips the password. The password is checked
		// only once the name passes, so the caller sees at most one message.
		if (name.equals("")) {
			Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (name.length() < 6 || name.length() > 20) {
			Toast.makeText(activity, "用户名长度不符合规则", Toast.LENGTH_SHORT).show();
		} else if (!checkUsername(name)) {
			Toast.makeText(activity, "用户名只能是字母跟数字的组合", Toast.LENGTH_SHORT).show();
		} else {
			isValid = isRegistPwdLegal(activity, pwd);
		}
		return isValid;
	}

	/**
	 * 验证用户名合法：为字母+数字的组合
	 * */
	public static boolean checkUsername(String username) {
		// matches() must cover the whole input, so no ^ or $ anchors are needed. "user_01" fails
		// on the underscore and "abc" fails on length.
		String loginCheck = "([a-zA-Z0-9]{6,20})"; // 由字母与数字组成
		Pattern p = Pattern.compile(loginCheck);
		Matcher m = p.matcher(username);
		return m.matches();
	}

	public static boolean isPhoneValid(String phone) {
		// The pattern is a 1 followed by ten more digits, 11 in all, e.g. "13800000000".
		// String.matches needs the whole string to match, so spaces or a "+86" prefix fail.
		final String regEx = "[1][0-9]\\d{9}";
		return phone.matches(regEx);
	}

	public static boolean isPhoneValid(Context context, EditText phoneView) {
		boolean isPhoneValid = false;
		// The text is trimmed first, so a field of only spaces gets the empty-number Toast and
		// outer spaces do not break the regex.
		String phone = phoneView.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			isPhoneValid = isPhoneValid(phone);
			if (isPhoneValid) {
				isPhoneValid = true;
			} else {
				Toast.makeText(context, "手机号码格式有误，请重新输入", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return isPhoneValid;
	}

	public static boolean isIDCard(String id) {
		return Pattern.matches(REGEX_ID_CARD, id);
	}

}
