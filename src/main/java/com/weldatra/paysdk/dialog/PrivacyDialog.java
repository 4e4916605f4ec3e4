/*
 * Asks for privacy consent and reports the answer through PrivacyCallback.userPrivacy: 1 means
 * agree and 0 means refuse. Agreement is stored in the private preferences file mch_privacy, so
 * later calls to show skip the dialog and report 1 at once. A refusal is not stored, so the dialog
 * appears again on the next call.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.weldatra.open.PrivacyCallback;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 隐私协议弹窗：同意后记住，之后不再弹出
 */
public class PrivacyDialog {

    public static void show(Activity activity, final PrivacyCallback callback) {
        final SharedPreferences sp = activity.getSharedPreferences("mch_privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            callback.userPrivacy(1);
            return;
        }

        final Dialog dialog = new Dialog(activity, ResourceUtils.getIdByName(activity, "style", "mch_MCSelectPTBTypeDialog"));
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getIdByName(activity, "layout", "mch_dialog_privacy"), null);
        dialog.setContentView(view);
        // Because cancel is turned off, the back key and outside touches do not close the dialog,
        // so it closes only through one of the two buttons.
        dialog.setCancelable(false);

        Button agreeButton = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_agree"));
        Button refuseButton = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_refuse"));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is saved before the callback runs.
                sp.edit().putBoolean("agreed", true).commit();
                dialog.dismiss();
                callback.userPrivacy(1);
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.userPrivacy(0);
            }
        });
        dialog.show();
    }
}
