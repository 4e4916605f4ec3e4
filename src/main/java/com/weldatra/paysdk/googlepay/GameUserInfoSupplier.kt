package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayCreateProcess
import com.weldatra.paysdk.manager.GameSession
import com.weldatra.paysdk.manager.UserSession

/**
 * 游戏用户信息，从session中获取
 */
object GameUserInfoSupplier : (() -> GooglePayCreateProcess) {
    override fun invoke(): GooglePayCreateProcess {
        val gameSession = GameSession.getInstance()
        val userSession = UserSession.getInstance()
        return GooglePayCreateProcess(
            gameSession.gameId,
            userSession.account
        )
    }
}
