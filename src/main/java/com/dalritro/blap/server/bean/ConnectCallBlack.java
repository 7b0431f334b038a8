/*
 * The only channel through which ConnectClient reports progress and final codes.
 */
package com.dalritro.blap.server.bean;

/**
 * 配网过程的回调，code 为当前进度或错误码（可能在子线程回调）
 */
public interface ConnectCallBlack {
    void receive(int code, ConnectResult result);
}
