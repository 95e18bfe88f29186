/*
 * Orders MessageBase objects by getTime, earliest first, for GroupChatDao's message pages.
 * Comparing with > and < instead of subtracting keeps a large time difference from overflowing an
 * int result, and equal times compare as 0. The byte constructor only forwards to the private one.
 */
package com.beldaren.cmcccontacts.export;

import com.beldaren.cmcccontacts.Bean.MessageBase;

import java.util.Comparator;

final class MessageOrderComparator implements Comparator
{
    final GroupChatDao owner;

    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        MessageBase localMessageBase1 = (MessageBase)paramObject1;
        MessageBase localMessageBase2 = (MessageBase)paramObject2;
        return localMessageBase1.getTime() > localMessageBase2.getTime() ? 1 : localMessageBase1.getTime() < localMessageBase2.getTime() ? -1 : 0;
    }

    private MessageOrderComparator(GroupChatDao paramGroupChatDao)
    {
        this.owner = paramGroupChatDao;
    }

    MessageOrderComparator(GroupChatDao paramGroupChatDao, byte paramByte) {
        this(paramGroupChatDao);
    }
}
