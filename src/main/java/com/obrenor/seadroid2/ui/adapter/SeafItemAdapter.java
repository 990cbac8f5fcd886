package com.obrenor.seadroid2.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of libraries, folders, files or starred files: an icon, a title and a line below it.
 */
public class SeafItemAdapter extends BaseAdapter {
    public static class Item {
        final int icon;
        final String title;
        final String subtitle;
        final Object data;

        public Item(int icon, String title, String subtitle, Object data) {
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
            this.data = data;
        }
    }

    private final Context context;
    private List<Item> items = new ArrayList<>();

    public SeafItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** The size (when it is given) and the date of a modification time in seconds. */
    public static String describe(Context context, long size, long mtime) {
        String date = DateFormat.getDateFormat(context).format(new Date(mtime * 1000));
        return size < 0 ? date : Formatter.formatShortFileSize(context, size) + ", " + date;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_entry, parent, false);
        Item item = items.get(position);
        ((ImageView) view.findViewById(R.id.list_item_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.list_item_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.list_item_subtitle)).setText(item.subtitle);
        return view;
    }
}
