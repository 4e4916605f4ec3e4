/*
 * Builds confirmation dialogs from the mch_dialog_confirm layout, with two public create overloads
 * that both feed one private build. A null title hides the title view, and a null cancel text
 * hides the cancel button, which is how the single-button overload works. The confirm button runs
 * the caller's listener before dismissing. The cancel button cancels rather than dismisses, so an
 * OnCancelListener runs. The style, layout and views are all looked up by name through
 * ResourceUtils.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldatra.paysdk.listener.MultiClickListener;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 确认对话框：确定按钮执行监听后关闭；取消按钮cancel()对话框，调用方可用OnCancelListener收到
 */
public class ConfirmDialog {

    /**
     * 只有内容和确定按钮
     */
    public static Dialog create(Activity activity, String content, String confirmText, MultiClickListener listener) {
        // MultiClickListener is accepted here because build takes any View.OnClickListener; the
        // null title and null cancel text leave only the content and the confirm button.
        return build(activity, null, content, confirmText, null, listener);
    }

    /**
     * 标题、内容、确定和取消按钮
     */
    public static Dialog create(Activity activity, String title, String message, Activity ownerActivity,
                                String confirmText, String cancelText, View.OnClickListener listener) {
        Dialog dialog = build(activity, title, message, confirmText, cancelText, listener);
        // The owner activity can differ from the one used to build the dialog; MCApi.exitDialog
        // passes the same activity for both.
        dialog.setOwnerActivity(ownerActivity);
        return dialog;
    }

    private static Dialog build(Activity activity, String title, String content, String confirmText,
                                String cancelText, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, ResourceUtils.getIdByName(activity, "style", "mch_MCSelectPTBTypeDialog"));
        // The layout is inflated with a null root, so its root layout params are ignored and the
        // dialog decides the size.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getIdByName(activity, "layout", "mch_dialog_confirm"), null);
        dialog.setContentView(view);

        TextView titleView = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_tv_title"));
        TextView contentView = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_tv_content"));
        Button confirmButton = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_confirm"));
        Button cancelButton = view.findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_cancel"));

        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog then closes; if the listener throws, the
                // dialog stays open.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() rather than dismiss() so that a registered OnCancelListener, such
                    // as the one in MCApi.exitDialog, is called.
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }
}
