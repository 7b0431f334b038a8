/*
 * Serializable holder for one map's sign, name, creation and edit times, empty-map flag, a
 * rendered bitmap, and one or both of two edit-map beans. The bitmap is transient, so after Java
 * serialization it comes back null and must be set again. Every other field is written to the
 * stream, so any non-null bean it holds must itself be Serializable, or writing fails with
 * NotSerializableException.
 */
package com.dalritro.blap.module.laser.bean;

import android.graphics.Bitmap;

import com.dalritro.blap.module.deviceinfor.bean.EditOrdinaryMapBean;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;

import java.io.Serializable;

public class RegionBitmapBean implements Serializable {

    private String mapSign;
    /**
     * Bitmap does not implement Serializable; marking it transient keeps it out of the stream.
     */
    private transient Bitmap bitmap;
    private String editTime;
    private String createTime;
    private String mapName;
    /**
     * Because of the field's name, the getter is isEmptyMap() and the setter is setEmptyMap().
     */
    private boolean isEmptyMap;
    private EditOrdinaryMapBean editOrdinaryMapBean;
    private ImEditMapBean imEditMapBean;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }



    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }


    public boolean isEmptyMap() {
        return isEmptyMap;
    }

    public void setEmptyMap(boolean emptyMap) {
        isEmptyMap = emptyMap;
    }

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public EditOrdinaryMapBean getEditOrdinaryMapBean() {
        return editOrdinaryMapBean;
    }

    public void setEditOrdinaryMapBean(EditOrdinaryMapBean editOrdinaryMapBean) {
        this.editOrdinaryMapBean = editOrdinaryMapBean;
    }

    public ImEditMapBean getImEditMapBean() {
        return imEditMapBean;
    }

    public void setImEditMapBean(ImEditMapBean imEditMapBean) {
        this.imEditMapBean = imEditMapBean;
    }
}
