/*
 * Holds the support contact fields read from the helper-info response.
 */
package com.weldatra.paysdk.googlepay2

data class OverseaHelperData(
    val fbId: String,
    val fbUrl: String,
    val line: String,
    val wechat: String
)
