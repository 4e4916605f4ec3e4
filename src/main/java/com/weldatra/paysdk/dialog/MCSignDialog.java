/*
 * Shows a dialog with a running sign-in day count and seven per-day status labels, all read from
 * the ConfigInfo given to the two-argument constructor. onCreate applies a titleless style looked
 * up by resource name, and onCreateView inflates the layout, fills the labels and makes the close
 * button dismiss the dialog.
 */
package com.weldatra.paysdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.manager.ConfigInfo;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 每日签到弹窗：累计签到天数和本周一到周日的签到情况
 */
public class MCSignDialog extends DialogFragment {

    /**
     * Only the two-argument constructor sets this, and onCreateView reads it to fill every label,
     * so the dialog has to be built with that constructor.
     */
    private ConfigInfo configInfo;

    public MCSignDialog() {

    }

    public MCSignDialog(MCHUserCenterActivity activity, ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getIdByName(getActivity(), "style", "mch_MCTipDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getIdByName(getActivity(), "layout", "mch_dialog_sign"), container, false);
        TextView daysText = view.findViewById(ResourceUtils.getIdByName(getActivity(), "id", "mch_tv_sign_days"));
        daysText.setText("已签到 " + configInfo.getLevel() + " 天");

        ConfigInfo.SwitchConfig switches = configInfo.getSwitches();
        // The seven options map in order onto the labels mch_tv_day1 to mch_tv_day7: index 0
        // (option A) fills mch_tv_day1 and index 6 (option G) fills mch_tv_day7.
        int[] signs = {switches.getOptionA(), switches.getOptionB(), switches.getOptionC(), switches.getOptionD(),
                switches.getOptionE(), switches.getOptionF(), switches.getOptionG()};
        for (int i = 0; i < signs.length; i++) {
            TextView dayText = view.findViewById(ResourceUtils.getIdByName(getActivity(), "id", "mch_tv_day" + (i + 1)));
            // Only the value 1 shows the signed label; 0, 2 or any other number shows the unsigned
            // one.
            dayText.setText(signs[i] == 1 ? "已签" : "未签");
        }

        Button closeButton = view.findViewById(ResourceUtils.getIdByName(getActivity(), "id", "mch_btn_sign_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
