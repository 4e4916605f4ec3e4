/*
 * Turns a parameter map into the signed JSON text that SdkRequest sends as the request body. sign
 * sorts the keys, hashes the joined values plus the game's access key, adds that hash under sign,
 * and writes every pair out through quote.
 */
package com.weldatra.paysdk.net;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.GameInfoReader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按key升序拼接值 + access_key 取MD5，连同参数写成JSON请求体
 */
public class RequestSigner {

    public static String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value becomes an empty string in both the hash input and the body. A sign key
            // supplied by the caller is hashed like any other value and then replaced.
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringBuilder values = new StringBuilder();
        for (String value : sorted.values()) {
            // Values are joined with no separators. For {b=2, a=1} the hash input is "12" followed
            // by the access key, giving 32 lowercase hex digits. The body lists a, b, then sign,
            // because the TreeMap keeps sign in key order.
            values.append(value);
        }
        values.append(GameInfoReader.getInstance().getAccessKey(MCApiFactory.getMCApi().getContext()));
        sorted.put("sign", md5(values.toString()));

        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            quote(json, entry.getKey());
            json.append(':');
            quote(json, entry.getValue());
        }
        return json.append('}').toString();
    }

    // JSON字符串，只输出ASCII：控制字符和0x7E以上的字符写成unicode转义
    private static void quote(StringBuilder out, String text) {
        out.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7E) {
                // For example, é (0xE9) is written as a unicode escape with the four digits 00e9.
                // The hash is taken over the raw UTF-8 bytes of the values, not over this escaped
                // form.
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
