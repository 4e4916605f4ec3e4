/*
 * Posts an id card number and real name for the current user and game. The caller sets both values
 * through the setters, then calls postCertificate. That method adds the user and game ids from the
 * session singletons and signs all four fields with RequestSigner. It then posts the signed string
 * as the body to the certificate URL, through a CertificateRequest bound to the given Handler. A
 * null handler, an empty signature and an encoding error each only log and return without posting.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.googlepay2.CertificateRequest;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.RequestSigner;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class CertificateProcess {

    private String idCard;
    private String realName;

    /**
     * The handler is checked first because the request object is built around it and results come
     * back through it.
     */
    public void postCertificate(Handler handler) {
        String tag="CertificateProcess";
        if (handler == null) {
            Logger.e(tag,"fun#post handler is null");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("idcard", idCard);
        map.put("real_name", realName);
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());

        // A null or empty signature stops here and nothing is sent.
        String sign = RequestSigner.sign(map);
        if (!TextUtils.isEmpty(sign)) {
            RequestParams params = new RequestParams();
            // Only the key set is logged, so the id card and name values stay out of the log.
            Logger.d(tag,"fun#post postSign:"+map.keySet());
            try {
                params.setBodyEntity(new StringEntity(sign));
            } catch (UnsupportedEncodingException e) {
                // Clearing params is how the catch tells the check below to skip the post.
                params = null;
                Logger.e(tag,"fun#post UnsupportedEncodingException:"+e);
            }
            if (params != null) {
                new CertificateRequest(handler).post(ApiUrls.urls.getCertificateUrl(), params);
            } else {
                Logger.e(tag,"fun#post RequestParams is null");
            }
        } else {
            Logger.e(tag,"fun#post param is null");
        }

    }

    /**
     * Must be called before postCertificate; the field is only read when the map is built.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
