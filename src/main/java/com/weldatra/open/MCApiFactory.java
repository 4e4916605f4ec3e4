/*
 * Holds one eagerly created MCApi that every caller shares.
 */
package com.weldatra.open;

public class MCApiFactory {
    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
