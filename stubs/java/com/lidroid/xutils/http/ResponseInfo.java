// Stand-in for xUtils 2 ResponseInfo (not served by Maven Central): the response text.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
