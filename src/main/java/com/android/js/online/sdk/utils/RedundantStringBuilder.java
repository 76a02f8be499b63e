/*
 * Pads a string on both sides with random letters drawn from a to e, with lengths set by the
 * caller.
 */
package com.android.js.online.sdk.utils;

public class RedundantStringBuilder {
    private static final char[] chars = {'a', 'b', 'c', 'd', 'e'};

    /**
     * For ("xy", 2, 1) the result is five characters, for example "caxyd"; zero or negative
     * lengths add no padding.
     */
    public static String buildRedundantString(String orignalString, int prefixLength, int postfixLength) {
        StringBuilder buidler = new StringBuilder();
        for (int i = 0; i < prefixLength; i++) {
            buidler.append(chars[getRandom()]);
        }
        buidler.append(orignalString);
        for (int i = 0; i < postfixLength; i++) {
            buidler.append(chars[getRandom()]);
        }
        return buidler.toString();
    }

    private static int getRandom() {
        // Math.random() lies in [0,1), so the product truncates to an index from 0 to 4.
        return (int) (Math.random() * chars.length);
    }

}
