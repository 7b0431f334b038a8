package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 普通地图的编辑数据（RegionBitmapBean.editOrdinaryMapBean）
 */
public class EditOrdinaryMapBean implements Serializable {
}
