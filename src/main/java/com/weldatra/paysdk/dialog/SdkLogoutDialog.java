/*
 * Asks the user to confirm logging out. Builder collects the logout callback and a flag, and its
 * show method creates the fragment, copies the activity, callback and flag into it, and adds it
 * with commitAllowingStateLoss. On confirm the dialog calls UserSession.logout with that activity
 * and callback, finishes the activity when the flag is set, and then dismisses itself. Cancel only
 * dismisses.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weldatra.open.LogoutCallback;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 退出登录确认弹窗
 */
public class SdkLogoutDialog extends DialogFragment {

    /**
     * These three fields are assigned only in Builder.show, not through fragment arguments, so
     * they hold values only on an instance created by the builder.
     */
    private Activity activity;
    private LogoutCallback callback;
    /**
     * 确认退出后是否关闭弹出本窗口的页面
     */
    private boolean hasActivity;

    public static class Builder {
        private LogoutCallback callback;
        private boolean hasActivity;

        public Builder setCallback(LogoutCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setHasActivity(boolean hasActivity) {
            this.hasActivity = hasActivity;
            return this;
        }

        public SdkLogoutDialog show(Activity activity, FragmentManager fragmentManager) {
            SdkLogoutDialog dialog = new SdkLogoutDialog();
            dialog.activity = activity;
            dialog.callback = callback;
            dialog.hasActivity = hasActivity;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, "SdkLogoutDialog");
            // commitAllowingStateLoss lets the dialog be added even after the host activity has
            // saved its state, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
            return dialog;
        }
    }

    public SdkLogoutDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getIdByName(getActivity(), "style", "mch_MCTipDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getIdByName(getActivity(), "layout", "mch_dialog_logout"), container, false);
        Button confirmButton = view.findViewById(ResourceUtils.getIdByName(getActivity(), "id", "mch_btn_logout_confirm"));
        Button cancelButton = view.findViewById(ResourceUtils.getIdByName(getActivity(), "id", "mch_btn_logout_cancel"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout gets the activity before any finish call is made. Dismissal uses the
                // state-loss variant because finish may already have been requested on the host.
                UserSession.getInstance().logout(activity, callback);
                if (hasActivity) {
                    activity.finish();
                }
                dismissAllowingStateLoss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
