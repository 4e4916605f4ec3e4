/*
 * Shows a message in a custom toast pinned to the top of the screen, with its content stretched to
 * the display's full width. The caller builds it through create, then calls show.
 */
package com.weldatra.paysdk.prevention;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.utils.ResourceUtils;

public class PreventionToast {
    private Toast toast = null;
    private PreventionToast(Context context, int duration, String msg) {
        toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, used below so the message row spans the whole screen.
        int width = wm.getDefaultDisplay().getWidth();
        // The layout and view IDs are looked up by name at runtime through ResourceUtils.
        View view = inflater.inflate(ResourceUtils.getLayoutResource(context, "mch_prevention_head_view"), null);
        LinearLayout linearLayout = view.findViewById(ResourceUtils.getResourceId(context, "ll_layout"));
        TextView textView = view.findViewById(ResourceUtils.getResourceId(context, "tv_msg"));
        textView.setText(msg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(duration);
    }

    /**
     * Each call builds a new Toast. Nothing appears until show is called.
     */
    public static PreventionToast create(Context context, int duration, String msg) {
        return new PreventionToast(context, duration, msg);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
