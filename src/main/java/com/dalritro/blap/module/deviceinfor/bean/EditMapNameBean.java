/*
 * Pairs a map's sign with a map name as two plain strings, with no checks on either.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class EditMapNameBean {
    private String mapSign;
    private String mapName;

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
