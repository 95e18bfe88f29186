/*
 * Binds call log cursor rows to detail list items, showing a relative time, a call-type icon and a
 * duration or ring text for each row. Columns are read by index: 0 holds the time, 2 the type and
 * 5 the duration, each read as a string and parsed. Every row is inflated from one layout. When
 * the content changes while the cursor is open, a registered callback is notified in place of the
 * superclass handling.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

public class CallLogDetailsCursorAdapter extends CursorAdapter {
    private Context context;
    private LayoutInflater inflater;
    private OnFinishedCallback changeListener;

    /**
     * Starts with a null cursor, so the list has no rows until a cursor is supplied.
     */
    public CallLogDetailsCursorAdapter(Context context) {
        super(context, null);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        ImageView stateImage = (ImageView) convertView
                .findViewById(R.id.calllog_details_state_img);
        TextView durationText = (TextView) convertView
                .findViewById(R.id.calllog_details_duration);
        TextView dateText = (TextView) convertView.findViewById(R.id.calllog_details_date);
        // 相对时间
        String timeStr = DateFormatter.formatRelativeTime(
                Long.valueOf(cursor.getString(0))).toString();
        // 通话时长
        long duration = Long.valueOf(cursor.getString(5));
        String callTime = "";
        // 呼出呼入
        String callType = cursor.getString(2);

        // Type "1" is incoming, "2" outgoing and "3" missed; any other type shows only the date,
        // with no duration and no icon.
        if ("1".equals(callType)) {
            dateText.setText(timeStr);
            callTime = DateFormatter.formatDuration(duration);
            durationText.setText(" 呼入" + callTime);
            stateImage.setImageResource(R.drawable.ic_call_log_header_incoming_call_default);
        } else if ("2".equals(callType)) {
            dateText.setText(timeStr);
            // An outgoing call with zero duration is shown as not connected instead of as a
            // length.
            if (duration == 0) {
                callTime = "未接通";
                durationText.setText(" " + callTime);
            } else {
                callTime = DateFormatter.formatDuration(duration);
                durationText.setText(" 呼出" + callTime);
            }
            stateImage.setImageResource(R.drawable.ic_call_log_header_outgoing_call_default);
        } else if ("3".equals(callType)) {
            // Missed calls are drawn in red through HTML font markup, for both the date and the
            // ring text.
            dateText.setText(Html.fromHtml("<font color='#cc0000'>" + timeStr + "</font>"));
            // A duration of -1 marks a call that rang only once; any other value is shown as
            // seconds of ringing, so 7 gives 响铃7秒.
            if (duration == -1) {
                callTime = " 仅响一次";
            } else {
                callTime = " 响铃" + duration + "秒";
            }
            durationText
                    .setText(Html.fromHtml("<font color='#cc0000'>" + callTime + "</font>"));
            stateImage.setImageResource(R.drawable.ic_call_log_header_missed_call_default);
        } else {
            dateText.setText(timeStr);
            durationText.setText("");
            stateImage.setImageDrawable(null);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.call_log_details_item, parent, false);
    }

    /**
     * This callback is the only reaction to content changes; with none set, changes are ignored.
     */
    public final void setChangeListener(OnFinishedCallback onFinish) {
        changeListener = onFinish;
    }

    @Override
    protected void onContentChanged() {
        // Changes that arrive while the cursor is null or closed are dropped, so the callback
        // never runs against a dead cursor.
        if (getCursor() != null && !getCursor().isClosed()) {
            if (changeListener != null) {
                changeListener.onFinished();
            }
        }
    }
}
