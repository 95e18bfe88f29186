/*
 * Encodes text in a named charset and stores the resulting bytes as one ISO-8859-1 character each.
 * AddressDecoder is then given those bytes and a charset number, and the test checks that it
 * returns the original text.
 */
package com.beldaren.cmcccontacts.contact;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;

import org.junit.Test;

/**
 * MMS addresses, subjects and snippets are stored as one character per byte; reading them back
 * decodes the bytes in the charset the message names.
 */
public class AddressDecoderTest {

    private static String stored(String text, String charset) {
        // ISO-8859-1 maps each byte to the char with the same value, so no byte is lost on the way
        // into the stored string.
        return new String(text.getBytes(Charset.forName(charset)), Charset.forName("ISO-8859-1"));
    }

    private static String read(String stored, int charset) {
        // The decoder gets the charset number and the stored bytes, and getString returns the
        // decoded text.
        return new AddressDecoder(charset, StringBytes.toBytes(stored)).getString();
    }

    @Test
    public void storedTextIsReadInItsCharset() {
        // The charset numbers are IANA MIBenum values: 106 is UTF-8, 113 is GBK and 2025 is
        // GB2312.
        assertEquals("张三 <13800000000>", read(stored("张三 <13800000000>", "UTF-8"), 106));
        assertEquals("会议通知", read(stored("会议通知", "GBK"), 113));
        assertEquals("会议通知", read(stored("会议通知", "GB2312"), 2025));
        // 0 means any charset: UTF-8
        assertEquals("李四", read(stored("李四", "UTF-8"), 0));
        // an unknown charset keeps the stored characters
        String raw = stored("王五", "UTF-8");
        // With 9999 the result is the stored string unchanged, with one character per byte.
        assertEquals(raw, read(raw, 9999));
    }
}
