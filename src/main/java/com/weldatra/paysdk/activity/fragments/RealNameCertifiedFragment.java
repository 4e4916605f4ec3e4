/*
 * Shows a completed real-name status taken from UserSession and offers a button that leaves the
 * certification activity. onCreateView binds the views and fills them once. updateCertificateInfo
 * repeats the same fill for later refreshes and does nothing until onCreateView has set the
 * activity reference. When the session's extra data is "0", the real name and a masked ID number
 * are shown; any other value shows a different status line and hides both rows.
 */
package com.weldatra.paysdk.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldatra.paysdk.activity.MCHToCertificateActivity;
import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.listener.MultiClickListener;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 已经完成了实名认证的Fragment
 */

public class RealNameCertifiedFragment extends Fragment {

    private View rootView;

    private MCHToCertificateActivity activity;

    private TextView realNameText;

    TextView idCardText;

    /**
     * These rows are hidden with INVISIBLE, which keeps their layout space, when the extra data is
     * not "0".
     */
    private View realNameRow, idCardRow;

    private TextView statusText;




    public void updateCertificateInfo() {

        String certType = UserSession.getInstance().session.getExtraData();

        // activity is set only in onCreateView, so a call made earlier skips every view update.
        if (activity != null) {

            if (certType.equals("0") ){
                statusText.setText("您已进行过实名认证");
                realNameRow.setVisibility(View.VISIBLE);
                idCardRow.setVisibility(View.VISIBLE);

                realNameText.setText(UserSession.getInstance().getRealName());

                String idCard = UserSession.getInstance().getIdCard();

                // 只显示证件号的首尾字符，中间用*代替
                if (!TextUtils.isEmpty(idCard) && idCard.length() > 14) {
                    // Only IDs longer than 14 characters are masked, so 15- and 18-character IDs
                    // qualify; shorter or empty ones leave idCardText unchanged.
                    StringBuffer buf = new StringBuffer(idCard);
                    String maskedMiddle = "";
                    // Builds length−2 asterisks: an 18-character ID keeps its first and last
                    // characters around 16 stars, and a 15-character one around 13.
                    for (int i = 1; i < idCard.length() - 1; i++) {
                        maskedMiddle += "*";
                    }
                    // Replaces indexes 1 through length−2 (the end index is exclusive) with the
                    // stars, so the total length stays the same.
                    buf.replace(1, idCard.length() - 1,maskedMiddle );
                    idCardText.setText(buf.toString());
                }
            } else {
                statusText.setText("您已进行过支付宝实名认证");
                realNameRow.setVisibility(View.INVISIBLE);
                idCardRow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "mch_to_certificate_fragment"), null);

        activity = (MCHToCertificateActivity) getActivity();

        // Returns to the user center only when the activity was opened from there, then closes the
        // certification activity.
        Button backButton = rootView.findViewById(ResourceUtils.getId(activity, "mch_attestation_button_person"));
        backButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (activity.fromUserCenter != null) {
                    startActivity(new Intent(activity, MCHUserCenterActivity.class));
                }
                activity.finish();
            }
        });

        realNameRow = rootView.findViewById(ResourceUtils.getId(activity, "layout_one"));
        idCardRow = rootView.findViewById(ResourceUtils.getId(activity, "layout_twe"));


        realNameText = rootView.findViewById(ResourceUtils.getId(activity, "mch_certificate_real_name"));
        statusText = rootView.findViewById(ResourceUtils.getId(activity, "tv_rz"));

        idCardText = rootView.findViewById(ResourceUtils.getId(activity, "mch_certificate_id_card"));



        // Same branch as updateCertificateInfo, run once at view creation; a change to one must be
        // mirrored in the other.
        String certType = UserSession.getInstance().session.getExtraData();

        if (certType.equals("0")) {
            statusText.setText("您已进行过实名认证");
            realNameRow.setVisibility(View.VISIBLE);
            idCardRow.setVisibility(View.VISIBLE);
            realNameText.setText(UserSession.getInstance().getRealName());

            String idCard = UserSession.getInstance().getIdCard();

            // 只显示证件号的首尾字符，中间用*代替
            if (!TextUtils.isEmpty(idCard) && idCard.length() > 14) {
                StringBuffer buf = new StringBuffer(idCard);
                String maskedMiddle = "";
                for (int i = 1; i < idCard.length() - 1; i++) {
                    maskedMiddle += "*";
                }
                buf.replace(1, idCard.length() - 1, maskedMiddle);
                idCardText.setText(buf.toString());
            }

        } else {
            statusText.setText("您已进行过支付宝实名认证");
            realNameRow.setVisibility(View.INVISIBLE);
            idCardRow.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }
}
