/*
 * Adds String conversions around the wrapped algorithm: text is encoded as UTF-8 before
 * encryption, and results can be turned into Strings.
 */
package com.renledex.game7724.hezi.security;

public class TextCipher extends Cipher {

    public TextCipher(ICipherAlgorithm algorithm) {
        super(algorithm);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return super.encrypt(data);
    }

    public byte[] encrypt(String data) {
        byte[] d = null;
        // Null or empty text returns an empty array without calling the algorithm; an exception
        // from encoding or the algorithm also gives an empty array.
        if (data == null || data.length() == 0) return new byte[0];
        try {
            d = super.encrypt(data.getBytes("utf-8"));
        } catch (Exception e) {
            d = new byte[0];
            e.printStackTrace();
        }
        return d;
    }

    public String encryptToString(byte[] data) {
        // new String(byte[]) decodes with the platform default charset, not the UTF-8 used for
        // input text.
        return new String(super.encrypt(data));
    }

    public String encryptToString(String data) {
        String d = "";
        // Same empty-input and exception handling as encrypt(String), but the fallback is an empty
        // String.
        if (data == null || data.length() == 0) return "";
        try {
            d = new String(super.encrypt(data.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            d = "";
        }
        return d;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return super.decrypt(data);
    }

    public String decryptToString(byte[] data) {
        return new String(super.decrypt(data));
    }
}
