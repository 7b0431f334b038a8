package com.dalritro.blap.module.laser.adapter;

/**
 * 地图设置列表的适配器。现有界面只把它声明为字段类型（MapGeneralActivity、TutkPiFragment、
 * PiPanoFragment），没有调用任何成员；激光地图界面的地图设置直接打开地图编辑列表。
 */
public class MapSetAdapter {
}
