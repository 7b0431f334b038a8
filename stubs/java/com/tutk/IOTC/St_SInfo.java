package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.St_SInfo (the SDK is not served by any
 * registry): the session information IOTCAPIs.IOTC_Session_Check fills in. Only Mode is read
 * (TutkPiFragment): 0 P2P, 1 relay, 2 LAN.
 */
public class St_SInfo {

    public int Mode;
}
