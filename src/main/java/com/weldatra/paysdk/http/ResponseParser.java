/*
 * Returns the response body, or an empty string when the response or its body is null; SdkRequest
 * then reports that as a parse error.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * 取出服务端返回的文本
 */
public class ResponseParser {

    public static String parse(ResponseInfo<String> responseInfo) {
        if (responseInfo == null || responseInfo.result == null) {
            return "";
        }
        return responseInfo.result;
    }
}
