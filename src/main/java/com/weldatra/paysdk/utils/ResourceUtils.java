/*
 * Looks up resource ids by name in the calling app's package; every method forwards to
 * getIdByName, either with any type or fixed to id or layout.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtils {

    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, so callers get 0
        // rather than an exception; getLayoutId(context, "mch_item_account") looks up
        // layout/mch_item_account.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdByName(context, type, name);
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getLayoutResource(Context context, String name) {
        return getLayoutId(context, name);
    }
}
