/*
 * Builds a fresh random 16-character key and encrypts text with it under AES-128 in CBC mode.
 * getRandomKey supplies the kind of key that encrypt expects. Both methods draw from the one
 * shared SecureRandom, and encrypt puts a new random IV in front of every result, so the same text
 * and key give different output on each call.
 */
package com.renledex.browser.game7724.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：AES/CBC/PKCS5Padding，密钥为16个字符（UTF-8字节即AES-128密钥）
 */
public class AESUtils {
    /**
     * 62 letters and digits, each one UTF-8 byte, so 16 of them make exactly the 16 key bytes
     * AES-128 needs.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 每次请求生成新的随机密钥
     */
    public static String getRandomKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * Encrypts the UTF-8 bytes of content. The result is Base64 (standard alphabet, no line
     * breaks) of a random 16-byte IV followed by the cipher text.
     */
    public static String encrypt(String content, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A key whose UTF-8 form is not 16, 24 or 32 bytes fails here with
            // InvalidKeyException, which is rethrown as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // Example: 5 content bytes pad to one 16-byte block, so the result is 16 + 16 = 32
            // bytes, or 44 Base64 characters.
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
