/*
 * Converts text to a compact ASCII form and back. encodeSpecial deflates the UTF-8 bytes and
 * Base64-encodes them without line breaks, and decodeSpecial reverses both steps. The Context
 * overloads forward with a null key.
 */
package com.zalrinex.sdk.framework.encrypt;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 数据压缩编码: UTF-8文本经deflate压缩, 再转Base64; decode为其逆过程. 密钥参数不参与编码.
 */
public class CodeManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encodeSpecial(String content, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the deflater in try-with-resources writes the final compressed block, so
        // toByteArray must come after this block ends or the output would be incomplete.
        try (OutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(content.getBytes(UTF8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 不是encodeSpecial的结果时为null.
     */
    public static String decodeSpecial(String content, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Invalid Base64 raises IllegalArgumentException, and bytes that are not a deflate stream
        // raise an IOException. Both are caught below and turned into null.
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(Base64.decode(content, Base64.NO_WRAP)))) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        // Decoding with UTF-8 matches the charset used when encoding, so a round trip returns the
        // original text.
        return new String(out.toByteArray(), UTF8);
    }

    public static String encodeSpecial(Context context, String content) {
        return encodeSpecial(content, null);
    }

    public static String decodeSpecial(Context context, String content) {
        return decodeSpecial(content, null);
    }
}
