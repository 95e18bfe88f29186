/*
 * Pulls new messages once from GroupService, stores them, and informs the rest of the app through
 * the poller's handler and broadcasts. For a non-empty batch, saveMessages is called before any
 * per-message broadcast goes out. Group messages for the open group chat and short messages for
 * the open single chat are pushed to those screens, and notices from one fixed sender change the
 * group's state through GroupChatDao. Handler message 5 and the pull-success broadcast are sent on
 * every run, even when nothing arrived.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Intent;
import android.os.Message;

import com.beldaren.cmcccontacts.Activity.LCGroupChatUI;
import com.beldaren.cmcccontacts.Activity.LCSingleChatUI;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class MessagePullTask
    implements Runnable
{
    final MessagePoller poller;

    MessagePullTask(MessagePoller paramMessagePoller)
    {
        this.poller = paramMessagePoller;
    }

    @Override
    public final void run() {
        ArrayList msgList = GroupService.fetchMessages();
        if ((msgList != null) && (msgList.size() > 0)) {
            // The foreground check is negated, so the handler gets what 4, with the first message
            // and the batch size, only while the app is in the background.
            boolean pflag = DensityUtil.isRunningForeground(LCApplication.appContext);
            pflag = !pflag;
            String flag = "程序是否执行" + pflag;
            if (pflag) {
                Message o = this.poller.handler.obtainMessage();
                o.what = 4;
                o.obj = msgList.get(0);
                o.arg1 = msgList.size();
                this.poller.handler.sendMessage(o);
            }
            DbManager.getDatabase().saveMessages(msgList);
            this.poller.context.sendBroadcast(new Intent("com.beldaren.legendcontact.action.get_messagelist_success"));
            // One Intent is reused for every forwarded message; its action and msgList extra are
            // overwritten before each broadcast.
            Intent intent = new Intent();
            Iterator iter = msgList.iterator();
            while (true) {
                if (!iter.hasNext()) {
                    break;
                }
                MessageBase msg = (MessageBase)iter.next();
                if ((msg instanceof GroupMessage)) {
                    GroupMessage gm = (GroupMessage)msg;

                    // Only messages for the group open in LCGroupChatUI are forwarded; messages
                    // for other groups are just stored.
                    if (LCGroupChatUI.currentGroupId == gm.getGroupId()) {
                        intent.setAction("com.beldaren.cmcccontacts.action.update_group_message_list");
                        intent.putExtra("msgList", msg);
                        this.poller.context.sendBroadcast(intent);
                    }
                    // System notices from 10086 change the local state of the group
                    if (gm.getSenderId().equals("10086")) {
                        Intent spIntent = new Intent();
                        // The first content marker sets state 1 and the second sets state 2. Both
                        // mark the group read, broadcast quit_group_success with the group id,
                        // rebind tags and skip the remaining checks. Because of this order,
                        // content carrying several markers takes the first match.
                        if (gm.getContent().contains("请出圈子")) {
                            DbManager.getDatabase().getGroupDao().updateGroupState(String.valueOf(gm.getGroupId()), 1);
                            DbManager.getDatabase().getGroupDao().markGroupRead(gm.getGroupId());

                            spIntent.setAction("com.beldaren.legendcontact.action.quit_group_success");
                            spIntent.putExtra("groupid", gm.getGroupId());
                            this.poller.context.sendBroadcast(spIntent);
                            LCApplication.getDbHelper().bindTagsAsync();
                            continue;
                        }
                        if (gm.getContent().contains("圈子被解散")) {
                            DbManager.getDatabase().getGroupDao().updateGroupState(String.valueOf(gm.getGroupId()), 2);
                            DbManager.getDatabase().getGroupDao().markGroupRead(gm.getGroupId());

                            spIntent.setAction("com.beldaren.legendcontact.action.quit_group_success");
                            spIntent.putExtra("groupid", gm.getGroupId());
                            this.poller.context.sendBroadcast(spIntent);
                            LCApplication.getDbHelper().bindTagsAsync();
                            continue;
                        }
                        // The third marker restores state 0 and broadcasts group_state_back; a
                        // notice without any of the three markers changes nothing.
                        if (!gm.getContent().contains("邀请加入"))
                            continue;
                        DbManager.getDatabase().getGroupDao().updateGroupState(String.valueOf(gm.getGroupId()), 0);
                        spIntent.setAction("com.beldaren.legendcontact.action.group_state_back");
                        spIntent.putExtra("groupid", gm.getGroupId());
                        this.poller.context.sendBroadcast(spIntent);
                        LCApplication.getDbHelper().bindTagsAsync();
                    }
                }
                else
                {
                    if (!(msg instanceof ShortMessage))
                        continue;
                    String msgString = "获取消息界面收到的消息：" + msg.toString();
                    // Only short messages whose target number equals the number of the open single
                    // chat are forwarded.
                    if (!((ShortMessage)msg).getTargetNumber().equals(LCSingleChatUI.phoneNumber))
                        continue;
                    intent.setAction("com.beldaren.cmcccontacts.action.update_short_message_list");
                    intent.putExtra("msgList", msg);
                    this.poller.context.sendBroadcast(intent);
                }
            }
        }
        // Sent even when the fetch returned null or an empty list, marking the end of this pull.
        this.poller.handler.sendEmptyMessage(5);
        this.poller.context.sendBroadcast(new Intent("com.beldaren.legendcontact.action.pull_message_success"));
    }
}
