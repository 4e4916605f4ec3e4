// Stand-in for xUtils 2 HttpRequest (not served by Maven Central): only the HttpMethod enum this project uses.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET,
        POST
    }
}
