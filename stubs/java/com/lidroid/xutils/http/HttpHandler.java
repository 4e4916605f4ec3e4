// Stand-in for xUtils 2 HttpHandler (not served by Maven Central): the handle send() returns; callers only check it is non-null.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    public HttpHandler() {
    }
}
