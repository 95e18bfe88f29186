/*
 * Shows a one-to-one chat with a single phone number, where outgoing short messages are saved to
 * the local database, appended to the list and handed to MessageDispatcher. onCreate takes the
 * peer number first from the person extra and then from messageItem. It registers a receiver for
 * the list-update and delete broadcasts and starts background threads that load messages and the
 * avatar. getMessageList, reloadMessages and all three send paths read the static phoneNumber,
 * which is why onResume writes this instance's peerNumber back into it. The receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.export.MessageDispatcher;

import java.util.Date;
import java.util.LinkedList;

/**
 * Chat screen for one peer whose messages are stored as short messages; the peer number lives in
 * the static phoneNumber, so it is shared by every instance and each one sets it again on resume.
 */
public class LCSingleChatUI extends LCChatBase {
    private TPerson person;
    public static String phoneNumber = "";
    /**
     * This instance's own copy of the peer number, fixed at the end of onCreate and restored into
     * phoneNumber on every resume.
     */
    private String peerNumber = "";
    private BroadcastReceiver receiver;
    Handler handler;

    /**
     * The receiver and handler are built here, before onCreate, so the receiver already exists
     * when onCreate registers it.
     */
    public LCSingleChatUI() {
        receiver = new ShortMessageReceiver(this);
        handler = new SingleChatHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slideHolder.setEnabled(false);
        topDetailsButton.setVisibility(View.GONE);
        onlineIndicator.setVisibility(View.VISIBLE);
        onlineIndicator.setOnClickListener(new PersonInfoClickListener(this));

        current = this;
        person = (TPerson) extras.getSerializable("person");
        if (person != null) {
            nicknameText.setText(person.name());
            phoneNumber = person.getDefaultPhoneNumber();
        }
        // messageItem is applied after person, so when both are present its name and number win.
        if (messageItem != null) {
            nicknameText.setText(messageItem.getName());
            phoneNumber = messageItem.getPhoneNum();
        }
        // Snapshot taken only after both sources have been applied; it is empty if neither
        // supplied a number.
        peerNumber = phoneNumber;

        // Only these two actions reach the receiver; it stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldaren.cmcccontacts.action.update_short_message_list");
        filter.addAction("com.beldaren.cmcccontacts.action.del_short_message");
        registerReceiver(receiver, filter);

        // The spinner is started before each worker thread, so it is already visible while
        // messages and the avatar load off the UI thread.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        (new Thread(new MessageLoadTask(this, (byte) 0))).start();

        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        (new Thread(new AvatarFetchTask(this, (byte) 0))).start();
    }

    /**
     * Builds the body as a small JSON string chosen by chatType, then saves, shows and dispatches
     * the message in that order. For example, text hi gives {"content":"hi"}. Any chatType other
     * than 0 to 3 leaves the content as an empty string.
     */
    @Override
    protected final void sendMessage(byte chatType) {
        String contentString = null;
        StringBuilder buffer = new StringBuilder();
        ShortMessage shortMessage = new ShortMessage();
        shortMessage.setMsgId(ChatTextUtils.generateUuid());
        shortMessage.setReaded((byte) 4);
        shortMessage.setSmsType(3);
        shortMessage.setSenderId(Settings.getSetting("UserName"));
        shortMessage.setSenderName(Settings.getSetting("UserTrueName"));
        shortMessage.setMediaType(chatType);
        shortMessage.setState((byte) 1);
        Date date = new Date();
        long pushTime = date.getTime();
        shortMessage.setTime(pushTime);
        shortMessage.setTargetNumber(phoneNumber);

        switch (chatType) {
            case 0: {
                contentString = inputEdit.getText().toString();
                buffer.append("{\"content\":\"");
                buffer.append(ChatTextUtils.escapeJson(contentString));
                buffer.append("\"}");
                break;
            }
            case 1: {
                // The voice length is rounded here, so 2.6 seconds gives maxlength 3.
                buffer.append("{\"maxlength\":").append(Math.round(recordSeconds))
                        .append(",\"address\":\"");
                buffer.append(recordFileName).append("\"}");
                shortMessage.setVoiceLength(Math.round(recordSeconds));
                shortMessage.setServicePath(recordDir);
                shortMessage.setFileName(recordFileName);
                break;
            }
            case 2: {
                shortMessage.setServicePath(Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/big/");
                shortMessage.setFileName(imagePath);
                buffer.append("{\"url\":\"").append(imagePath).append("\"}");
                break;
            }
            case 3: {
                buffer.append("{\"addName\":\"").append(location)
                        .append("\",\"longitude\":")
                        .append(longitude).append(",\"latitude\":").append(latitude).append("}");
                break;
            }
            default:
                break;
        }
        // contentString is reused to hold the finished JSON; the raw input text is no longer
        // needed.
        contentString = buffer.toString();
        shortMessage.setContent(contentString);
        shortMessage.setState((byte) 1);
        // The cast truncates rather than rounds, so 2.6 seconds is stored as 2 here while the
        // voice length above is 3.
        shortMessage.setRecordLength(((int) recordSeconds));
        DbManager.getDatabase().saveShortMessage(shortMessage);
        messageAdapter.appendMessage(shortMessage);
        messageList.smoothScrollToPosition(0x5f5e0ff);

        // The final flag is false on this path, while refreshView passes true.
        MessageDispatcher.dispatchSms(this, shortMessage, this, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this screen's peer back into the shared static, so the queries and sends below
        // target this chat again.
        phoneNumber = peerNumber;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base class tears down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Search filtering does nothing in this chat.
     */
    @Override
    protected final void filterMessages(CharSequence charSequence) {

    }

    @Override
    protected final LinkedList getMessageList() {
        // The page is chosen by the static phoneNumber and sourceType; a null result skips the
        // paging bookkeeping and is returned as is.
        LinkedList list = DbManager.getDatabase().getSettingsDao().queryPage(LCSingleChatUI.phoneNumber, sourceType);
        if (list != null) {
            // lastPosition records how many rows are loaded so far.
            lastPosition = list.size();
            // fewer than one page loaded: nothing more to pull
            if (list.size() < 15) {
                this.pullDownView.setLoadMoreEnabled(false);
                this.pullDownView.notifyLoadComplete();
            }
        }
        return list;
    }

    @Override
    protected final void reloadMessages() {
        // Marks every stored message for the current number as read.
        DbManager.getDatabase().getSettingsDao().markReadByNumber(LCSingleChatUI.phoneNumber);
    }

    @Override
    protected final void showDetails() {
        return;
    }

    @Override
    protected final void refreshView() {
        // Forwards a message passed in the extras. The same object is restamped with a new id, the
        // current user as sender, this chat's number as target and the current time, then saved,
        // shown and dispatched like a new send.
        if (this.extras.containsKey("message")) {
            ShortMessage message = (ShortMessage) this.extras.getSerializable("message");
            message.setMsgId(ChatTextUtils.generateUuid());
            message.setReaded((byte) 4);
            message.setSmsType(3);
            message.setSenderId(Settings.getSetting("UserName"));
            message.setSenderName(Settings.getSetting("UserTrueName"));
            message.setTargetNumber(LCSingleChatUI.phoneNumber);
            message.setState((byte) 1);
            Date date = new Date();
            message.setTime(date.getTime());
            DbManager.getDatabase().saveShortMessage(message);
            this.messageAdapter.appendMessage(message);
            this.messageList.smoothScrollToPosition(99999999);
            MessageDispatcher.dispatchSms(this, message, this, true, true);
        }

    }

    @Override
    protected final void sendMessageWithContent(int contentType, String contentString) {
        StringBuilder buffer = new StringBuilder();
        ShortMessage shortMessage = new ShortMessage();
        shortMessage.setMsgId(ChatTextUtils.generateUuid());
        shortMessage.setReaded((byte) 4);
        shortMessage.setSmsType(3);
        shortMessage.setSenderId(Settings.getSetting("UserName"));
        shortMessage.setSenderName(Settings.getSetting("UserTrueName"));
        shortMessage.setMediaType(contentType);
        shortMessage.setState((byte) 1);
        Date date = new Date();
        long pushTime = date.getTime();
        shortMessage.setTime(pushTime);
        shortMessage.setTargetNumber(LCSingleChatUI.phoneNumber);
        switch (contentType) {
            case 0:
                buffer.append("{\"content\":\"");
                buffer.append(ChatTextUtils.escapeJson(contentString));
                buffer.append("\"}");
                break;

            case 2:
                shortMessage.setServicePath(Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/big/");
                shortMessage.setFileName(this.imagePath);
                buffer.append("{\"url\":\"").append(this.imagePath).append("\"}");
                break;

            default:
                break;
        }

        contentString = buffer.toString();
        shortMessage.setContent(contentString);
        shortMessage.setState((byte) 1);
        shortMessage.setRecordLength(((int) this.recordSeconds));

        DbManager.getDatabase().saveShortMessage(shortMessage);
        this.messageAdapter.appendMessage(shortMessage);
        this.messageList.smoothScrollToPosition(0x5f5e0ff);

        MessageDispatcher.dispatchSms(this, shortMessage, this, true, false);
    }

    @Override
    public final void onSecondaryAction(MessageBase message) {
        return;
    }
}
