package com.quarinor.crypto;

import android.util.Base64;

import com.quarinor.link.jni.MobileAuthorization;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption of the account data the app keeps on the phone (each field of the
 * "user_info" preferences, the remembered login and the body data cache). The password comes from
 * the native library's account key; the text is stored as Base64.
 */
public final class PbeCrypto {
    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] SALT = {0x51, 0x2e, 0x6b, 0x19, (byte) 0xa4, 0x73, 0x08, (byte) 0xcd};
    private static final int ITERATIONS = 1000;
    /**
     * The value the native library turns into the account key.
     */
    private static final long KEY_SEED = 0x5155415249L;
    private static SecretKey sKey;

    private PbeCrypto() {
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (sKey == null) {
            char[] password = String.valueOf(MobileAuthorization.getAccountKey(KEY_SEED)).toCharArray();
            sKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password));
        }
        return sKey;
    }

    private static byte[] run(int mode, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key(), new PBEParameterSpec(SALT, ITERATIONS));
        return cipher.doFinal(input);
    }

    /**
     * Null is taken as empty text, as AccountManager's setters do (saveUser passes the tokens
     * as they are, and a QQ or WeChat user has no cloud token).
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            plain = "";
        }
        try {
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("account encryption unavailable", e);
        }
    }

    /**
     * Null and empty text stay as they are (the preferences' defaults); text that was not written
     * by encrypt gives null.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
