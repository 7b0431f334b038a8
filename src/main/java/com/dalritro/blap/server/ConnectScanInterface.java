package com.dalritro.blap.server;

/**
 * 配网页实现：系统 Wi-Fi 扫描是否已经出结果（收到 SCAN_RESULTS_AVAILABLE_ACTION）
 */
public interface ConnectScanInterface {
    boolean isScanSuccess();

    void resetScanSuccess();
}
