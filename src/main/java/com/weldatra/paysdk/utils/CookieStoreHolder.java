/*
 * Static slot for one Apache HTTP cookie store shared across the process.
 */
package com.weldatra.paysdk.utils;

import org.apache.http.client.CookieStore;

public class CookieStoreHolder {
    public static CookieStore cookieStore;
}
