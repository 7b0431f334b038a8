package com.jokoin.client.protocol;

import java.util.Base64;

/**
 * Stand-in for com.jokoin.client.protocol.Base64Util (a library not served by any registry).
 * Only decode(String) is called (MapGeneralActivity, MapDetailActivity: the map and track bytes
 * the robot sends). It hands on to the JDK's Base64; line breaks in the text are skipped.
 */
public class Base64Util {

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        return Base64.getMimeDecoder().decode(str);
    }
}
