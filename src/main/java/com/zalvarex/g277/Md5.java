/*
 * Forwards MD5 hashing of a string to the SDK's Md5Util, adding no logic of its own.
 */
package com.zalvarex.g277;

import com.valnonor.sdk.util.Md5Util;

import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String getMD5(String content) throws NoSuchAlgorithmException {
        return Md5Util.md5(content);
    }
}
