/*
 * Computes the MD5 digest of the whole byte array and returns the text that Base64.encode gives
 * for the 16-byte digest.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5sum {
    public static String md5sum(byte[] message) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(message);
        byte[] result = md5.digest();
        String hash = Base64.encode(result);
        return hash;
    }
}
