package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.IOTCAPIs (the SDK is not served by any
 * registry): the session calls TutkPiFragment makes, and the free channel AudioUtil asks for.
 * A session to any camera uid connects, on the LAN; the camera is CameraDevice.
 */
public class IOTCAPIs {

    /** Open sessions: session id to camera uid. */
    static final Map<Integer, String> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextSessionId = new AtomicInteger();

    public static int IOTC_Initialize2(int udpPort) {
        return 0;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
    }

    public static int IOTC_Get_SessionID() {
        return nextSessionId.getAndIncrement();
    }

    /** Returns the session id when the camera was reached, else a negative error. */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        if (uid == null || uid.isEmpty()) {
            return -19;
        }
        sessions.put(sessionId, uid);
        return sessionId;
    }

    public static int IOTC_Session_Check(int sessionId, St_SInfo info) {
        if (!sessions.containsKey(sessionId)) {
            return -14;
        }
        info.Mode = 2;
        return 0;
    }

    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        return sessions.containsKey(sessionId) ? 1 : -1;
    }

    public static int IOTC_Connect_Stop_BySID(int sessionId) {
        return 0;
    }

    public static void IOTC_Connect_Stop() {
    }

    public static void IOTC_Session_Close(int sessionId) {
        sessions.remove(sessionId);
        AVAPIs.closeSession(sessionId);
    }

    public static int IOTC_DeInitialize() {
        for (Integer sessionId : sessions.keySet()) {
            IOTC_Session_Close(sessionId);
        }
        return 0;
    }
}
