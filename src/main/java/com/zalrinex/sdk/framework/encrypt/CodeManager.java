package com.zalrinex.sdk.framework.encrypt;

import android.content.Context;
import android.util.Base64;

import com.zalrinex.sdk.framework.model.config.ConfigManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 数据压缩编码: UTF-8文本经deflate压缩, 与密钥逐字节异或(密钥为空时不异或), 再转Base64; decode为其逆过程.
 */
public class CodeManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encodeSpecial(String content, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(content.getBytes(UTF8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(xor(out.toByteArray(), key), Base64.NO_WRAP);
    }

    /**
     * 不是encodeSpecial的结果(或密钥不同)时为null.
     */
    public static String decodeSpecial(String content, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(xor(Base64.decode(content, Base64.NO_WRAP), key)))) {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return new String(out.toByteArray(), UTF8);
    }

    /**
     * 以游戏的key(ConfigManager.getGameKey)为密钥.
     */
    public static String encodeSpecial(Context context, String content) {
        return encodeSpecial(content, ConfigManager.getGameKey(context));
    }

    public static String decodeSpecial(Context context, String content) {
        return decodeSpecial(content, ConfigManager.getGameKey(context));
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(UTF8);
        for (int i = 0; keyBytes.length > 0 && i < data.length; i++) {
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return data;
    }
}
