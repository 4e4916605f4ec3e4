/*
 * Shows a full-screen, frameless dialog fragment that inflates an exit-notice layout and ends the
 * whole process two seconds after its view is created. Builder.show builds the fragment with the
 * Builder's bundle as its arguments, adds it under the tag "MCRealNameDialog" and commits allowing
 * state loss. onCreate sets the style, onCreateView schedules the exit, and onStart stretches the
 * window to the display size.
 */
package com.weldatra.paysdk.dialog.realname;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * @类描述： 防沉迷弹窗提示
 */

public class MCRealNameDialog extends DialogFragment {

    /**
     * Used only for resource lookups; it stays null when the framework re-creates the fragment
     * through the no-argument constructor.
     */
    private Context context;

    public static class Builder {
        private Bundle args = new Bundle();
        public MCRealNameDialog show(Context context, FragmentManager fragmentManager) {
            // Returns null here, so callers must handle a missing dialog.
            if (fragmentManager == null) {
                Logger.logError("MCRealNameDialog", "show error : fragment manager is null.");
                return null;
            }
            final MCRealNameDialog dialog = create(context);
            Logger.logDebug("MCRealNameDialog", "show custom dialog.");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog,"MCRealNameDialog");
            // Lets the dialog be added even after the activity saved its state, at the risk that
            // the add is not restored.
            fragmentTransaction.commitAllowingStateLoss();
            return dialog;
        }

        private MCRealNameDialog create(Context context) {
            final MCRealNameDialog dialog = new MCRealNameDialog(context);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public MCRealNameDialog() {

    }

    public MCRealNameDialog(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置对话框式样为无边框
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtils.getIdByName(context,"style", "mch_MCTipDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(ResourceUtils.getIdByName(context, "layout","mch_dialog_realname_exit"), container, false);
        // 2秒后退出
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
        // Keeps back presses from closing the notice before the exit.
        setCancelable(false);
        return dialogView;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are set to the display size, e.g. 1080×2340, before super.onStart shows
        // the window.
        params.width = outSize.x;
        params.height = outSize.y;
        window.setGravity(Gravity.CENTER);
        super.onStart();
    }
}
