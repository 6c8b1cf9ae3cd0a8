/*
 * Builds request signatures. signParams joins the sorted parameters with the app secret taken from
 * the native MobileAuthorization class, then returns the upper-case MD5 hex of that string.
 * generateKey passes a timestamp to the same native class.
 */
package com.quarinor.link.util;

import com.quarinor.link.jni.MobileAuthorization;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class SignUtils {

    /**
     * Both constants are read once from the native class, when SignUtils is first loaded.
     */
    public static final String APP_ID = MobileAuthorization.getWebAppId();
    public static final String APP_SECRET = MobileAuthorization.getWebSecret();

    /**
     * Signs the parameters: keys sorted, "key=value&" pairs followed by the app secret, MD5 in upper case.
     *
     * @return sign
     */
    public static String signParams(Map<String, String> params) {
        Object[] key_arr = params.keySet().toArray();
        // Keys sort in natural String order, so the signature does not depend on the iteration
        // order of the map.
        Arrays.sort(key_arr);
        StringBuilder sbuilder = new StringBuilder();

        String k, v;
        for (int i = 0; i < key_arr.length; i++) {
            k = (String) key_arr[i];
            v = params.get(k);
            // A null value and the literal text "null" both sign as an empty value. For example,
            // {a=null, b=2} gives "a=&b=2&APP_SECRET=" followed by the secret.
            if (v == null || v.equals("null")) {
                v = "";
            }
            sbuilder.append(k);
            sbuilder.append("=");
            sbuilder.append(v);
            sbuilder.append("&");
        }

        sbuilder.append("APP_SECRET");
        sbuilder.append("=");
        sbuilder.append(APP_SECRET);
        return md5(sbuilder.toString()).toUpperCase();
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" prefix. For
            // example, 0x0A becomes "0a", which keeps the result at 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * The key the account server checks against a request's timestamp (header quarinor-key).
     */
    public static int generateKey(long timestamp) {
        return com.quarinor.link.jni.MobileAuthorization.getAccountKey(timestamp);
    }
}
