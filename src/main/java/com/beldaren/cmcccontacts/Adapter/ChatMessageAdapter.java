/*
 * Binds a cursor of mixed SMS and MMS rows to a chat ListView. Received messages use a left-hand
 * layout and sent ones a right-hand layout. Each row becomes a ChatMessage through an LRU cache
 * keyed by transport-signed id, and every bound row view is filed in a map under its message's
 * address. Columns are read at the fixed positions in ColumnIndexes, so the cursor's projection
 * must follow COLUMNS. Data changes go to a ChatDataListener, and each bound row gets the Handler
 * set through setHandler.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.MessageListItem;
import com.beldaren.cmcccontacts.contact.ChatMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class ChatMessageAdapter extends CursorAdapter {
    /**
     * Position n holds the column that ColumnIndexes reads at index n, e.g. msg_box at 16; date,
     * read and locked each appear twice.
     */
    public static final String[] COLUMNS = {
        "transport_type", "_id", "thread_id", "address", "body", "date",
        "read", "type", "status", "locked", "error_code", "sub", "sub_cs", "date",
        "read", "m_type", "msg_box", "d_rpt", "rr", "err_type", "locked"
    };

    /**
     * Kinds from getMessageType; 0 and 2 take the left layout, 1 and 3 the right.
     */
    private static final int MESSAGE_TYPE_RECEIVED_SMS = 0;
    private static final int MESSAGE_TYPE_SENT_SMS     = 1;
    private static final int MESSAGE_TYPE_RECEIVED_MMS = 2;
    private static final int MESSAGE_TYPE_SENT_MMS     = 3;

    /**
     * Maps an address to the set of MessageListItem views bound to it.
     */
    private HashMap viewsByAddress;
    protected LayoutInflater inflater;
    private String selfAddress;
    private Context context;
    private ColumnIndexes columnIndex;
    private ChatDataListener listener;
    private Pattern pattern;
    private final ListView listView;
    /**
     * Emptied on every notifyDataSetChanged.
     */
    private final LinkedHashMap messageCache;
    private Handler handler;

    public ChatMessageAdapter(Context context, ListView listView, Pattern pattern, String selfAddress) {
        // Starts with no cursor and no auto-requery; rows appear only once a cursor is supplied.
        super(context, null, false);
        this.viewsByAddress = new HashMap();
        this.context = context;
        this.pattern = pattern;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.selfAddress = selfAddress;
        this.listView = listView;
        messageCache = new MessageLruCache(this);
        columnIndex = new ColumnIndexes();
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        String s = "count" + cursor.getColumnCount();
        Object obj = view;
        if (!(obj instanceof MessageListItem)) {
            return;
        }
        String transportType = cursor.getString(columnIndex.transportType);
        long id = cursor.getLong(columnIndex.id);
        ChatMessage message = getOrCreateMessage(transportType, id, cursor);
        // Null here means a closed or unpositioned cursor or a failed build; the view then keeps
        // whatever it showed before.
        if (message == null) {
            return;
        }
        MessageListItem item = (MessageListItem) obj;
        ChatMessage oldMessage = item.getMessage();
        // A recycled view is taken out of the set for its previous message's address before it is
        // filed again.
        if (oldMessage != null) {
            String oldAddress = oldMessage.address;
            if (oldAddress != null) {
                HashSet viewSet = (HashSet) viewsByAddress.get(oldAddress);
                if (viewSet != null) {
                    viewSet.remove(item);
                }
            }
        }
        item.setMessage(message);
        item.setHandler(handler);
        String newAddress;
        // Messages with a blank body are filed under the null key.
        if (ChatTextUtils.isBlank(message.body)) {
            newAddress = null;
        } else {
            newAddress = message.address;
        }
        HashSet viewSet = (HashSet) viewsByAddress.get(newAddress);
        if (viewSet == null) {
            viewSet = new HashSet();
            viewsByAddress.put(newAddress, viewSet);
        }
        viewSet.add(item);
    }

    public final void setListener(ChatDataListener listener) {
        this.listener = listener;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        listView.setSelection(listView.getCount());
        messageCache.clear();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    protected final void onContentChanged() {
        if (getCursor() != null && !getCursor().isClosed() && listener != null) {
            listener.onContentsChanged();
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        // Example: an SMS row with type 2 is kind 1 and gets the right layout; an MMS row with
        // msg_box 1 is kind 2 and gets the left layout.
        int type = getMessageType(cursor);
        switch (type) {
            case 0:
            case 2:
                return inflater.inflate(R.layout.message_item_from_left, viewgroup, false);
        }
        return inflater.inflate(R.layout.message_item_to_right, viewgroup, false);
    }

    @Override
    public final int getItemViewType(int i) {
        return getMessageType((Cursor) getItem(i));
    }

    private int getMessageType(Cursor cursor) {
        String transportType = cursor.getString(columnIndex.transportType);
        // Any transport other than sms is read as MMS through msg_box; box values 0 and 1 count as
        // received, all others as sent.
        if ("sms".equals(transportType)) {
            int msgType = cursor.getInt(columnIndex.type);
            if (msgType == 1 || msgType == 0) {
                return MESSAGE_TYPE_RECEIVED_SMS;
            } else {
                return MESSAGE_TYPE_SENT_SMS;
            }
        } else {
            int msgType = cursor.getInt(columnIndex.msgBox);
            if (msgType == 1 || msgType == 0) {
                return MESSAGE_TYPE_RECEIVED_MMS;
            } else {
                return MESSAGE_TYPE_SENT_MMS;
            }
        }
    }

    private ChatMessage getOrCreateMessage(String transportType, long id, Cursor cursor) {
        ChatMessage message = (ChatMessage) messageCache.get(cacheKey(transportType, id));
        if (message != null) {
            return message;
        }
        if (cursor != null) {
            boolean flag;
            // Building a message needs an open cursor positioned on a real row.
            if (!cursor.isClosed() && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                try {
                    // A failed build is swallowed and returns null without caching anything.
                    message = new ChatMessage(context, transportType, cursor, columnIndex, pattern, selfAddress);
                    messageCache.put(cacheKey(message.transportType, message.messageId), message);
                } catch (Exception exception) {
                }
                return message;
            }
        }
        message = null;
        return message;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Inflates a fresh row every time instead of reusing the passed view; a position the
        // cursor cannot reach throws.
        if (!getCursor().moveToPosition(i)) {
            throw new IllegalStateException((new StringBuilder("couldn't move cursor to position ")).append(i).toString());
        }
        view = newView(context, getCursor(), viewgroup);
        bindView(view, context, getCursor());
        return view;
    }

    // MMS ids are negated so they don't collide with SMS ids in the cache
    private static long cacheKey(String transportType, long id) {
        boolean flag = transportType.equals("mms");
        if (flag) {
            // Example: MMS id 7 gives key -7, while SMS id 7 stays 7.
            id = -id;
        }
        return id;
    }
}
