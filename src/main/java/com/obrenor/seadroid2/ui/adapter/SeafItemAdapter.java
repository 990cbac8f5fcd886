/*
 * Backs a list view with a list of Items. Each Item gives an icon, a title, a subtitle and the
 * object the row stands for, which getItem returns for click handling. For rows whose object is a
 * SeafDirent, the downloads given through setDownloadTaskList are searched, and a running or
 * failed download replaces the subtitle. Both setters swap the whole list and redraw the rows.
 */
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
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.transfer.DownloadTaskInfo;
import com.obrenor.seadroid2.transfer.TaskState;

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
        /**
         * Returned by getItem; a SeafDirent here lets the row show its download state.
         */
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
    private List<DownloadTaskInfo> downloads = new ArrayList<>();

    public SeafItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Item> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    /** The downloads of the shown folder's files, whose progress or failure their rows show. */
    public void setDownloadTaskList(List<DownloadTaskInfo> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    /** What the file's last download shows in its row: its progress or its error, else null. */
    private String describeDownload(SeafDirent dirent) {
        String text = null;
        for (DownloadTaskInfo info : downloads) {
            // Tasks are matched by file name only: a task path that ends in "/" plus the row's
            // name counts, so "/a/x.txt" matches a row named "x.txt".
            if (!info.pathInRepo.endsWith("/" + dirent.name)) {
                continue;
            }
            // Every match overwrites text, so the last matching task in the list decides; a later
            // finished or cancelled task resets it to null.
            if (info.state == TaskState.FAILED) {
                text = info.err.getMessage();
            } else if (info.state == TaskState.INIT || info.state == TaskState.TRANSFERRING) {
                // The total shown is the row's dirent.size, not a size taken from the task.
                text = context.getString(R.string.downloading, context.getString(R.string.transferred_of,
                        Formatter.formatShortFileSize(context, info.finished), Formatter.formatShortFileSize(context, dirent.size)));
            } else {
                text = null;
            }
        }
        return text;
    }

    /** The size (when it is given) and the date of a modification time in seconds. */
    public static String describe(Context context, long size, long mtime) {
        // mtime is in seconds and Date takes milliseconds, so 1,000 seconds becomes 1,000,000 ms.
        String date = DateFormat.getDateFormat(context).format(new Date(mtime * 1000));
        // A negative size leaves out the size part, so -1 gives just the date.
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
        // A recycled row view is reused, and every field is set again below, so nothing from its
        // old item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_entry, parent, false);
        Item item = items.get(position);
        ((ImageView) view.findViewById(R.id.list_item_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.list_item_title)).setText(item.title);
        String download = item.data instanceof SeafDirent ? describeDownload((SeafDirent) item.data) : null;
        ((TextView) view.findViewById(R.id.list_item_subtitle)).setText(download != null ? download : item.subtitle);
        return view;
    }
}
