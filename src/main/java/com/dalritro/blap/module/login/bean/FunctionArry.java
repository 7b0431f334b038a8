/*
 * Serializable wrapper around a list of GoodFunDate entries, the element type that getGoodFunList
 * returns.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class FunctionArry implements Serializable {
    private List<GoodFunDate> goodFunDateList;

    public List<GoodFunDate> getGoodFunDateList() {
        return goodFunDateList;
    }

    public void setGoodFunDateList(List<GoodFunDate> goodFunDateList) {
        this.goodFunDateList = goodFunDateList;
    }
}
