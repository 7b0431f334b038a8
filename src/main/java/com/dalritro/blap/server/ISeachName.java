/*
 * Contract for checking the phone's current Wi-Fi against a robot hotspot name, answered as an
 * Observable<Boolean>.
 */
package com.dalritro.blap.server;

import io.reactivex.Observable;

/**
 * 比对手机当前连着的 Wi-Fi 是不是机器人的热点
 */
public interface ISeachName {
    Observable<Boolean> contrastName(String softApSsid);
}
