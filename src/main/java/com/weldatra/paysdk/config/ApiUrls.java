/*
 * Builds each SDK endpoint by appending a fixed path to the base sdkurl that GameInfoReader
 * returns for MCApi's stored activity. Nothing is cached: each getter calls GameInfoReader again,
 * so the context comes from whatever MCApi.init stored. The paths start without a slash, so the
 * base needs a trailing one; a base ending in "/api/" gives "/api/sdk/login".
 */
package com.weldatra.paysdk.config;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.GameInfoReader;

/**
 * SDK服务端接口地址，均由xggameinfo.txt中的sdkurl拼接
 */
public class ApiUrls {

    /**
     * Single shared instance; the private constructor prevents any other instance.
     */
    public static final ApiUrls urls = new ApiUrls();

    private ApiUrls() {
    }

    private String url(String path) {
        return GameInfoReader.getInstance().getSdkUrl(MCApiFactory.getMCApi().getContext()) + path;
    }

    /**
     * Unlike the URL getters, this returns the channel value with no path added.
     */
    public String getChannel() {
        return GameInfoReader.getInstance().getChannel(MCApiFactory.getMCApi().getContext());
    }

    public String getLoginUrl() {
        return url("sdk/login");
    }

    public String getTokenLoginUrl() {
        return url("sdk/token_login");
    }

    public String getUserInfoUrl() {
        return url("sdk/user_info");
    }

    public String getUserCenterUrl() {
        return url("sdk/user_center");
    }

    public String getSignDataUrl() {
        return url("sdk/sign_data");
    }

    public String getCertificateUrl() {
        return url("sdk/certificate");
    }

    public String getAntiAddictionUrl() {
        return url("sdk/anti_addiction");
    }

    public String getAntiAddictionQueryUrl() {
        return url("sdk/anti_addiction_query");
    }

    public String getTalkingCodeUrl() {
        return url("sdk/talking_code");
    }

    public String getUploadRoleUrl() {
        return url("sdk/upload_role");
    }

    public String getPayCheckUrl() {
        return url("sdk/pay_check");
    }

    /**
     * The Google billing endpoints below all sit under the sdk/google/ prefix.
     */
    public String createOrderUrl() {
        return url("sdk/google/create");
    }

    public String verifyUrl() {
        return url("sdk/google/verify");
    }

    public String consumeUrl() {
        return url("sdk/google/consume");
    }

    public String orderInfoUrl() {
        return url("sdk/google/order_info");
    }

    public String helperInfoUrl() {
        return url("sdk/helper_info");
    }

    public String getGiftListUrl() {
        return url("sdk/gift_list");
    }

    public String getJfPtbUrl() {
        return url("sdk/jf_ptb");
    }

    public String getMsgListUrl() {
        return url("sdk/msg_list");
    }

    public String getAdReportUrl() {
        return url("sdk/ad_report");
    }
}
