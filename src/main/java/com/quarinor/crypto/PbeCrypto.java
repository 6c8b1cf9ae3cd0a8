package com.quarinor.crypto;

import android.util.Base64;

import com.quarinor.link.jni.MobileAuthorization;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption of the account data the app keeps on the phone (each field of the
 * "user_info" preferences, the remembered login and the body data cache). The password comes from
 * the native library's account key, made into an AES-256 key by PBKDF2; each text is sealed by
 * AES-GCM under a fresh IV, which is stored before it, and the whole is stored as Base64.
 */
public final class PbeCrypto {
    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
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
            sKey = new SecretKeySpec(SecretKeyFactory.getInstance(ALGORITHM)
                    .generateSecret(new PBEKeySpec(password, SALT, ITERATIONS, 256)).getEncoded(), "AES");
        }
        return sKey;
    }

    private static byte[] run(int mode, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(mode, key(), new GCMParameterSpec(128, input, 0, IV_LENGTH));
            return cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(mode, key(), new GCMParameterSpec(128, iv));
        byte[] sealed = Arrays.copyOf(iv, IV_LENGTH + cipher.getOutputSize(input.length));
        cipher.doFinal(input, 0, input.length, sealed, IV_LENGTH);
        return sealed;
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
