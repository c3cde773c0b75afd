package com.renledex.game7724.hezi.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest written as 32 lower-case hex characters, so the result can serve as a file name.
 * A digest cannot be turned back, so decrypt is not supported.
 */
public class Md5Algorithm implements ICipherAlgorithm {

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString().getBytes("US-ASCII");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        throw new UnsupportedOperationException("MD5 cannot be decrypted");
    }
}
