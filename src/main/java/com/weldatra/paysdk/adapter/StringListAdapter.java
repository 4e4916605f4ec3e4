/*
 * Lists strings in an adapter view: each row is a ListItemView that is given the string and its
 * row position. A null list is shown as empty, and getItem and getItemId return null and 0 for
 * every position.
 */
package com.weldatra.paysdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldatra.paysdk.view.ItemView;
import com.weldatra.paysdk.view.ListItemView;

import java.util.List;

/**
 * 简单的字符串列表适配器
 */
public class StringListAdapter extends BaseAdapter {

    private final List<String> lists;
    private final Context context;

    public StringListAdapter(List<String> mlists, Context context) {
        this.lists = mlists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ItemView items;
        if (convertview == null) {
            items = new ListItemView(context);
        } else {
            // A recycled row must carry a ListItemView as its tag; any other tag makes this cast
            // throw ClassCastException.
            items = (ListItemView) convertview.getTag();
        }

        String value = lists.get(position);
        items.bind(value, position, null);

        // The root view returned here is the one handed back as convertview when the row is
        // reused.
        return items.getRootView();
    }

}
