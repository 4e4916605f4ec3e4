/*
 * Posts ad events to the ad report endpoint with the current user id, game id, ad type, unit id,
 * event code and the last duration set. report sends and forgets, only logging the reply.
 * reportWithResult suspends until the reply arrives and returns true only for status 200. Both go
 * through post, so setDuration must be called before a report for the duration to be included.
 */
package com.weldatra.paysdk.ads

import android.app.Activity
import com.weldatra.paysdk.config.ApiUrls
import com.weldatra.paysdk.http.SdkRequest
import com.weldatra.paysdk.manager.GameSession
import com.weldatra.paysdk.manager.UserSession
import com.weldatra.paysdk.utils.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 广告事件上报（code: 0 展示, 1 获得奖励, 2 未看完关闭, 3 失败）
 */
class AdReporter(context: Activity, private val type: String, private val unitId: String) {
    /**
     * Sent as "0" until setDuration is called.
     */
    private var duration = 0

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun report(code: Int) {
        post(code) { status, msg, _ ->
            Logger.d(TAG, "report $type $unitId code=$code: $status $msg")
        }
    }

    /**
     * The coroutine stays suspended until SdkRequest invokes the callback.
     */
    suspend fun reportWithResult(code: Int): Boolean = suspendCoroutine {
        post(code) { status, msg, _ ->
            Logger.d(TAG, "report $type $unitId code=$code: $status $msg")
            it.resume(status == 200)
        }
    }

    private fun post(code: Int, callback: SdkRequest.Callback) {
        val params = HashMap<String, String>()
        params["user_id"] = UserSession.getInstance().userId
        params["game_id"] = GameSession.getInstance().gameId
        params["type"] = type
        params["unit_id"] = unitId
        params["code"] = code.toString()
        params["duration"] = duration.toString()
        SdkRequest.post(ApiUrls.urls.getAdReportUrl(), params, callback)
    }

    companion object {
        private const val TAG = "AdReporter"
    }
}
