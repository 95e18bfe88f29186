/*
 * Builds one-row MatrixCursors in the column order of a conversation's projection, one for an SMS
 * and one for a sent MMS. Each row is wrapped in a ChatMessage, and the test checks the state
 * flags and ids it derives. Because names such as date, read and locked appear twice, once for the
 * SMS part and once for the MMS part, the row values must line up with COLUMNS by position.
 */
package com.beldaren.cmcccontacts.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.beldaren.cmcccontacts.Adapter.ColumnIndexes;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message row of a conversation: what its state shows (sending, failed and resendable, delivered). */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    // ChatMessageAdapter.COLUMNS, the projection of a conversation's messages
    private static final String[] COLUMNS = {
        "transport_type", "_id", "thread_id", "address", "body", "date",
        "read", "type", "status", "locked", "error_code", "sub", "sub_cs", "date",
        "read", "m_type", "msg_box", "d_rpt", "rr", "err_type", "locked"
    };

    /**
     * type is the SMS box and status is the delivery status. _id is 7, and all the MMS-only
     * columns are zero or null.
     */
    private static ChatMessage sms(int type, int status) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[] {"sms", 7, 3, "13800000000", "你好", System.currentTimeMillis(), 1, type, status,
                0, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        cursor.moveToFirst();
        return new ChatMessage(RuntimeEnvironment.getApplication(), "sms", cursor, new ColumnIndexes(), null, "13800000000");
    }

    private static ChatMessage sentMms(String subject, int errType) {
        // The subject is stored as UTF-8 bytes held one per ISO-8859-1 char, and the sub_cs value
        // of 106 names UTF-8 for decoding it back.
        String stored = new String(subject.getBytes(Charset.forName("UTF-8")), Charset.forName("ISO-8859-1"));
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // address and body are null. m_type is 128 and msg_box is 2, and err_type is the value
        // each test varies.
        cursor.addRow(new Object[] {"mms", 9, 3, null, null, System.currentTimeMillis(), 1, 0, 0,
                0, 0, stored, 106, 0, 0, 128, 2, 0, 0, errType, 0});
        cursor.moveToFirst();
        return new ChatMessage(RuntimeEnvironment.getApplication(), "mms", cursor, new ColumnIndexes(), null, "13800000000");
    }

    @Test
    public void smsStateFollowsItsBoxAndStatus() {
        // Box 5 with status -1 counts as failed and can be resent. For an SMS the row id goes into
        // id, while msgId stays 0.
        ChatMessage failed = sms(5, -1);
        assertTrue(failed.isFailed());
        assertTrue(failed.canResend());
        assertFalse(failed.isSending());
        assertEquals(7, failed.id);
        assertEquals(0, failed.msgId);

        // Boxes 4 and 6 both count as sending.
        assertTrue(sms(4, 32).isSending());
        assertTrue(sms(6, 32).isSending());
        // In box 2, status 0 maps to RECEIVED, 64 maps to FAILED and -1 maps to NONE.
        assertEquals(MessageStatus.RECEIVED, sms(2, 0).status);
        assertEquals(MessageStatus.FAILED, sms(2, 64).status);
        assertEquals(MessageStatus.NONE, sms(2, -1).status);

        // Box 1 cannot be resent, and the SMS body makes hasBody true.
        ChatMessage received = sms(1, -1);
        assertFalse(received.canResend());
        assertTrue(received.isTextMessage());
        assertTrue(received.hasBody());
    }

    @Test
    public void mmsTakesNoBodyFromItsSubjectAndShowsPermanentErrors() {
        // err_type 10 makes the sent MMS failed and resendable; err_type 1 does not make it
        // failed.
        ChatMessage mms = sentMms("周报", 10);
        // The subject is not taken as a body. The address comes from the last constructor
        // argument, because the row's address is null. For an MMS the row id goes into msgId, and
        // id stays 0.
        assertFalse(mms.hasBody());
        assertEquals("13800000000", mms.address);
        assertEquals(9, mms.msgId);
        assertEquals(0, mms.id);
        assertFalse(mms.isTextMessage());
        assertTrue(mms.isFailed());
        assertTrue(mms.canResend());
        assertFalse(sentMms("周报", 1).isFailed());
    }
}
