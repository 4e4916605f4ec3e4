/*
 * Result of GooglePayRequest: a status plus data whose type depends on the request.
 */
package com.weldatra.paysdk.googlepay2

data class GooglePayResponse(
    val status: GooglePayRequest.ResultStatus,
    val data: Any?
)
