/*
 * Describes one stored map: its sign, name, create-time and edit-time texts, an isUseMap string
 * and a thumbnail bitmap. All text fields are kept as given; the times are not parsed and isUseMap
 * is not a boolean.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import android.graphics.Bitmap;

public class RegionMapBean {
    private String mapSign;
    private String mapName;
    private String createTime;
    private String editTime;
    private String isUseMap;

    /**
     * 地图缩略图，只在界面里用，不参与序列化
     */
    private transient Bitmap bitmap;

    /**
     * Only a setter exists for the thumbnail. After a round trip through a serializer that honours
     * transient, the field comes back null and must be set again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getIsUseMap() {
        return isUseMap;
    }

    public void setIsUseMap(String isUseMap) {
        this.isUseMap = isUseMap;
    }
}
