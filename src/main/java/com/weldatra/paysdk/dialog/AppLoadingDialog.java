/*
 * Loading overlay built as a framework DialogFragment that the user cannot cancel. Builder.show
 * adds a new instance under the tag "AppLoadingDialog" with commitAllowingStateLoss and returns it
 * so the caller can dismiss it later. dismiss is overridden to use dismissAllowingStateLoss, so
 * both showing and hiding tolerate an activity whose state has already been saved.
 */
package com.weldatra.paysdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 加载中弹窗
 */
public class AppLoadingDialog extends DialogFragment {

    /**
     * Each show call adds another instance; nothing checks whether one is already attached under
     * the tag.
     */
    public static class Builder {
        public AppLoadingDialog show(Context context, FragmentManager fragmentManager) {
            AppLoadingDialog dialog = new AppLoadingDialog();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, "AppLoadingDialog");
            fragmentTransaction.commitAllowingStateLoss();
            return dialog;
        }
    }

    public AppLoadingDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getIdByName(getActivity(), "style", "mch_MCTipDialog"));
        // Because it is not cancelable, the back key and outside taps do nothing, and only dismiss
        // removes the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getIdByName(getActivity(), "layout", "mch_dialog_loading"), container, false);
    }

    /**
     * 支付请求返回时页面可能已保存状态，允许丢失状态关闭
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
