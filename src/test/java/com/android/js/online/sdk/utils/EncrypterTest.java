/*
 * Checks Encrypter with Constants.DES_KEY: the same text always encrypts to the same DES text and
 * decrypts back, text padded by RedundantStringBuilder decrypts only after the padding is cut off,
 * bad input gives null, and MD5 comes out as upper-case hex.
 */
package com.android.js.online.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.js.online.sdk.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored rows: names are looked up by their DES text, passwords are padded DES text; hashes go to the server. */
@RunWith(RobolectricTestRunner.class)
public class EncrypterTest {
    @Test
    public void desRowsRoundTripAndMd5IsUpperCaseHex() {
        String name = Encrypter.encryptDES("player01", Constants.DES_KEY);
        assertEquals(name, Encrypter.encryptDES("player01", Constants.DES_KEY));
        assertEquals("player01", Encrypter.decryptDES(name, Constants.DES_KEY));
        String pwd = RedundantStringBuilder.buildRedundantString(Encrypter.encryptDES("secret1", Constants.DES_KEY), 3, 7);
        // Padding with 3 and 7 is undone by cutting 3 characters from the front and 7 from the
        // end.
        assertEquals("secret1", Encrypter.decryptDES(pwd.substring(3, pwd.length() - 7), Constants.DES_KEY));
        // Three extra leading characters make decryption return null rather than throw.
        assertNull(Encrypter.decryptDES("abc" + name, Constants.DES_KEY));
        assertNull(Encrypter.encryptDES(null, Constants.DES_KEY));
        // The well-known MD5 digest of "abc", in upper case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Encrypter.doMD5EncodeWithUppercase("abc"));
    }
}
