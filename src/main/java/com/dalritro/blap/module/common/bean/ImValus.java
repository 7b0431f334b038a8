package com.dalritro.blap.module.common.bean;

/**
 * 地图操作（删除、新建、保存、切换、重命名）的 IM 回复内容
 */
public class ImValus {
}
