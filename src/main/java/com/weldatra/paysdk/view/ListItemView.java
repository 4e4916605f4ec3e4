/*
 * Inflates the mch_item_account layout once and keeps its mch_tv_item text view; bind shows the
 * value there. The row stores itself as the root view's tag, so an adapter can get it back from a
 * recycled view instead of inflating again.
 */
package com.weldatra.paysdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 显示一行文字的列表条目，自身作为根视图的tag以便复用
 */
public class ListItemView implements ItemView {
    private final View rootView;
    private final TextView textView;

    public ListItemView(Context context) {
        // Inflating with a null parent means the XML root's layout params are not applied until
        // the list adds the view.
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getIdByName(context, "layout", "mch_item_account"), null);
        textView = rootView.findViewById(ResourceUtils.getIdByName(context, "id", "mch_tv_item"));
        rootView.setTag(this);
    }

    @Override
    public void bind(String value, int position, Object extra) {
        textView.setText(value);
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
