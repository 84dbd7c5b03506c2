package cn.velravo.webexpo.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the invitation parameter: the key text's bytes are the AES key (a 32-character MD5 hex
 * string gives AES-256), ECB mode with PKCS5 padding, and the cipher text comes back as one line
 * of standard Base64.
 */
public class CryptAES {

    public static String AES_Encrypt(String key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
