/*
 * Compares DesCrypto against a JDK reference built in serverEncrypt in both directions, for every
 * prefix of a growing string that mixes ASCII and multibyte characters. A final JSON round trip
 * checks a value that contains Base64 alphabet characters.
 */
package com.beldaren.cmcccontacts.Tools;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The protocol's request/response encryption (CryptoUtil in the callers): DES with the key the
 * app uses, then Base64, as the server computes it with the JDK.
 */
public class DesCryptoTest {

    private static String serverEncrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES takes the first 8 bytes of the key string.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("changeme".getBytes(StandardCharsets.US_ASCII), "DES"));
        // The plain text is encoded as UTF-8 before encryption, so each multibyte character adds
        // three bytes to the input length.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Lengths 0 to 80 cover the three Base64 padding cases of the 8-byte cipher blocks and the
     * space the app's encoder puts after every 15 groups (callers strip it before sending).
     */
    @Test
    public void encryptAndDecryptMatchTheServerSide() throws Exception {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i <= 80; i++) {
            String p = plain.toString();
            String server = serverEncrypt(p);
            // Spaces are removed before comparing, and p is the assertion message so a failure
            // names the input that broke.
            assertEquals(p, server, DesCrypto.encrypt(p).replaceAll(" ", ""));
            assertEquals(p, p, DesCrypto.decrypt(server));
            // Every seventh character is multibyte, so the byte lengths pass through every
            // remainder mod 8 and the padding length varies.
            plain.append(i % 7 == 0 ? '号' : (char) ('a' + i % 26));
        }
        String json = "{\"phone\":\"13800000000\",\"pass\":\"密码+/=\",\"action\":\"getsign\"}";
        // The value contains +, / and =, which are also Base64 characters; the round trip shows
        // the encoding keeps them intact.
        assertEquals(json, DesCrypto.decrypt(DesCrypto.encrypt(json)));
    }
}
