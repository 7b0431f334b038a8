package Decoder;

import java.util.Base64;

/**
 * Stand-in for Decoder.BASE64Encoder (a library not served by any registry). Only encode(byte[])
 * is called (EditingLaserDemoActivity, NewEditingMapLaserActivity: map and room names). It hands
 * on to the JDK's Base64, one line without breaks.
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
