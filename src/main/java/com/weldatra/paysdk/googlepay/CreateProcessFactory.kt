/*
 * Builds a new GooglePayCreateProcess on each call from the current game id and user account. Both
 * are read from the sessions when invoke runs, so a later login or session reset is reflected.
 */
package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayCreateProcess
import com.weldatra.paysdk.manager.GameSession
import com.weldatra.paysdk.manager.UserSession

/**
 * 构造下单请求，游戏与用户信息从session中获取
 */
object CreateProcessFactory : (() -> GooglePayCreateProcess) {
    override fun invoke(): GooglePayCreateProcess {
        val gameSession = GameSession.getInstance()
        val userSession = UserSession.getInstance()
        return GooglePayCreateProcess(
            gameSession.gameId,
            userSession.account
        )
    }
}
