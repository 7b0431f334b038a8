/*
 * Holds an errorNotice string. With no setter, other classes can only read it.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class DeviceFunction implements Serializable {
    private String errorNotice;

    public String getErrorNotice() {
        return errorNotice;
    }
}
