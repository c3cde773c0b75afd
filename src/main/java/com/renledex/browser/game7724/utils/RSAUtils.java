/*
 * Encrypts short text with a fixed RSA public key held as Base64 X.509 data. The result is Base64
 * cipher text that only the holder of the matching private key can read. The key is decoded and
 * parsed again on every call.
 */
package com.renledex.browser.game7724.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：用服务器公钥（2048位）加密，RSA/ECB/PKCS1Padding
 */
public class RSAUtils {
    /**
     * 服务器公钥，X.509格式的Base64
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuVyEr/RLwdZd01yt6DzDpyoPJt5xNpNCXo3tplt1ptU8z53fSNQ8VuZZ6gTP637sfWOLSCn0f+HYM+hU+yR4WaIrRiwYyUHkGpGST+GK344MwAktI5PT9PIdPkDZq/3XaouerN7np5vXrLua4PpT0kfCSI28QrV/9YaW04p+mnBo2oHERs4T4T7XamYNuF6j+Qj+rnJfnDr6ielLK9EdkOOC47b89MC7X3xKfrZNUkqWmr+aJu+LZCDw+PS7PN/isNkMXkEAHULc4F0NYSieWT7TSgi3AN94AVVoWyhrYg0wgrhFirJjiwQ6xdMyLC+L7ealGQZBsTndofksxoJDsQIDAQAB";

    /**
     * Encrypts the UTF-8 bytes of data with the server's public key. The result is Base64
     * (standard alphabet, no line breaks).
     */
    public static String encryptByPublic(String data) {
        try {
            // Because parsing happens on each call, a bad key string shows up as
            // InvalidKeySpecException, wrapped in IllegalStateException, at the first encrypt.
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // With a 2048-bit key, PKCS#1 v1.5 padding allows at most 256 − 11 = 245 input bytes.
            // Longer data throws and ends as IllegalStateException. The 256-byte output becomes
            // 344 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
