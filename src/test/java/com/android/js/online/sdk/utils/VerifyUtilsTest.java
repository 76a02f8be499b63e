/*
 * Pins the input rules in VerifyUtils using the application context. Each check that refuses
 * returns false and shows a toast, and each test reads the latest toast to tell which rule
 * refused.
 */
package com.android.js.online.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input rules that login, registration, binding and the real-name check rest on. */
@RunWith(RobolectricTestRunner.class)
public class VerifyUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginInputNeedsBothFieldsLengthsAndAnAlphanumericName() {
        // Emptiness is checked first, then the name's length, the password's length and the name's
        // characters.
        assertFalse(VerifyUtils.isAllValid(context, "", "secret1"));
        assertEquals("请输入完整信息之后再点击登录", ShadowToast.getTextOfLatestToast());
        // Five characters is too short for a name; six and twenty are both accepted below.
        assertFalse(VerifyUtils.isAllValid(context, "abcde", "secret1"));
        assertEquals("用户名长度不合法", ShadowToast.getTextOfLatestToast());
        // A 21-character password is refused for its length.
        assertFalse(VerifyUtils.isAllValid(context, "abcdef", "12345678901234567890x"));
        assertEquals("密码长度不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(VerifyUtils.isAllValid(context, "abc_def", "secret1"));
        assertEquals("用户名只能是字母跟数字的组合", ShadowToast.getTextOfLatestToast());
        // The login check lets '#' through, while the registration check below refuses the same
        // password.
        assertTrue(VerifyUtils.isAllValid(context, "abcdef", "pass#word"));
        assertTrue(VerifyUtils.isAllValid(context, "abcdefghij0123456789", "123456"));
    }

    @Test
    public void registerPasswordRejectsEmptyBadLengthAndSpecialCharacters() {
        assertFalse(VerifyUtils.isRegistPwdLegal(context, ""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(VerifyUtils.isRegistPwdLegal(context, "12345"));
        assertEquals("密码长度不符合规则", ShadowToast.getTextOfLatestToast());
        assertFalse(VerifyUtils.isRegistPwdLegal(context, "pass#word"));
        assertEquals("密码不能有特殊字符", ShadowToast.getTextOfLatestToast());
        assertTrue(VerifyUtils.isRegistPwdLegal(context, "Passw0rd"));

        // "short" has five characters and fails the name length rule.
        assertFalse(VerifyUtils.isAccountPwdLegal(context, "short", "Passw0rd"));
        assertEquals("用户名长度不符合规则", ShadowToast.getTextOfLatestToast());
        assertFalse(VerifyUtils.isAccountPwdLegal(context, "player01", "pass#word"));
        assertTrue(VerifyUtils.isAccountPwdLegal(context, "player01", "Passw0rd"));
    }

    @Test
    public void phoneIdCardAndNicknameShapes() {
        assertTrue(VerifyUtils.isPhoneValid("13812345678"));
        assertFalse(VerifyUtils.isPhoneValid("23812345678"));
        // Ten digits are refused; the shape needs eleven digits starting with 1.
        assertFalse(VerifyUtils.isPhoneValid("1381234567"));
        EditText field = new EditText(context);
        // Blanks alone count as an empty number.
        field.setText("   ");
        assertFalse(VerifyUtils.isPhoneValid(context, field));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("1381234567x");
        assertFalse(VerifyUtils.isPhoneValid(context, field));
        assertEquals("手机号码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());

        // Eighteen digits, seventeen digits followed by an upper-case X, and fifteen digits are
        // all accepted; a lower-case x is refused.
        assertTrue(VerifyUtils.isIDCard("110101199001011234"));
        assertTrue(VerifyUtils.isIDCard("11010119900101123X"));
        assertTrue(VerifyUtils.isIDCard("110101900101123"));
        assertFalse(VerifyUtils.isIDCard("11010119900101123x"));

        // Only these two samples pin the nickname rule: "aaaab" is accepted and "xaaaaa" is
        // refused.
        assertTrue(VerifyUtils.isValidNickName("aaaab"));
        assertFalse(VerifyUtils.isValidNickName("xaaaaa"));
    }
}
