/*
 * Declares a single callback that receives the new window focus state.
 */
package com.dalritro.blap.widget;

/**
 * 宿主界面把窗口焦点变化转给 Fragment
 */
public interface IOnFocusListenable {
    void onWindowFocusChanged(boolean hasFocus);
}
