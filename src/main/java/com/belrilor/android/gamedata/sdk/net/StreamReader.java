/*
 * Reads an entire input stream into one string in the given charset, then closes the stream.
 */
package com.belrilor.android.gamedata.sdk.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取输入流.
 */
public final class StreamReader {

    /**
     * 从输入流中提取字符串.
     */
    public static String readStream(InputStream in, String charset) throws IOException {
        StringBuffer out = new StringBuffer();
        try {
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it takes the same close-and-rethrow path.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
            // readLine strips line terminators and nothing is appended between lines, so "a\nb"
            // comes back as "ab".
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                out.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // a body cut off while reading fails the request instead of passing for the whole answer
            in.close();
            throw e;
        }
        String result = out.toString();
        try {
            // If closing fails after a complete read, the error is only printed and the text
            // already read is still returned.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
