/*
 * Holds account, wallet, role and identity values as plain mutable properties, with empty strings,
 * zero, null or -1 as defaults; reset() returns part of them to those defaults and toString()
 * renders a subset.
 */
package com.weldatra.paysdk.info

import com.weldatra.open.RoleInfo

class ChannelAndGameInfo {
    var account = ""

    var password: String? = null

    var nickName = ""

    var platformMoney = 0f

    var bindPtbMoney = 0f

    var gameName = ""

    var phoneNumber = ""

    var userId = ""

    /**
     * -1 is the default here and after reset(), unlike the zero defaults of the other Int fields.
     */
    var registerType = -1

    var token = ""

    var gameId: String? = null

    var channel = 0

    var accessToken: String? = null
    var email: String? = null
    var serverId: String? = null
    var roleId: String? = null
    var roleInfo: RoleInfo? = null
    var level = 0
    var realName = ""
    var idCard = ""
    var status = 0
    var extend = ""
    var extra = ""
    var sign: String? = null
    var ptbMoney = ""
    var loginType = 0
    var extraData = ""
    var remark = ""
    var ageStatus = ""
    var birthday = ""

    /**
     * Clears only the fields listed below; gameId, channel, serverId, roleId, roleInfo,
     * bindPtbMoney and the rest keep their values.
     */
    fun reset() {
        account = ""
        password = null
        nickName = ""
        platformMoney = 0f
        gameName = ""
        phoneNumber = ""
        userId = ""
        token = ""
        registerType = -1
        idCard = ""
        accessToken = null
        email = null
        realName = ""
    }

    /**
     * Concatenates a subset of fields, with gameId under the label id and registerType under
     * userRegisteType; null values print as the text null.
     */
    override fun toString(): String {
        return "ChannelAndGameinfo{" +
            "account='" + account + "'" +
            ", password='" + password + "'" +
            ", nickName='" + nickName + "'" +
            ", platformMoney=" + platformMoney +
            ", bindPtbMoney=" + bindPtbMoney +
            ", gameName='" + gameName + "'" +
            ", phoneNumber='" + phoneNumber + "'" +
            ", userId='" + userId + "'" +
            ", token='" + token + "'" +
            ", id='" + gameId + "'" +
            ", userRegisteType=" + registerType +
            ", accessToken=" + accessToken +
            '}'
    }
}
