/*
 * Encrypts text with DES under a fixed key and returns Base64 text, and decrypt reverses the
 * steps. Both directions build the cipher the same way, so the key string, its doubling and the
 * transformation name must stay identical for old output to decrypt.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 对数据以DES方式加密，并以BASE64编码
 */
public final class DesCrypto {
    static  String key = "changeme";
    static String charsetName = "UTF-8";

    static public String encrypt(String content) {//加密
    	byte[] b = null;
   		try {
   			// The text is encoded as UTF-8 before encryption.
   			b = content.getBytes(charsetName);
   		} catch (UnsupportedEncodingException e) {
   			e.printStackTrace();
   		}
    	// The key string is doubled before use; DESKeySpec needs at least 8 bytes and reads only
    	// the first 8.
    	String skey = key+key;
    	byte str[] = desEncrypt(b,skey);
    	return Base64Codec.encode(str);
    }


    static public String decrypt(String content) {//解密
    	byte[] data = Base64Codec.decode(content);
    	// Starts empty, so any exception in the cipher steps below makes decrypt return an empty
    	// string.
    	byte[] det = new byte[0];
        try {
        	String skey = key+key;
	    	SecureRandom sr = new SecureRandom();

	        DESKeySpec dks= new DESKeySpec(skey.getBytes());

	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	        SecretKey securekey = keyFactory.generateSecret(dks);

	        Cipher cipher = Cipher.getInstance("DES");

	        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

	        det = cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(det);
    }

    private static byte[] desEncrypt(byte[] str, String key)  {
    	// Stays null if any step throws; the error is only printed.
    	byte[] result = null;
        try {
            SecureRandom sr = new SecureRandom();

            DESKeySpec dks= new DESKeySpec(key.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

            result = cipher.doFinal(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
