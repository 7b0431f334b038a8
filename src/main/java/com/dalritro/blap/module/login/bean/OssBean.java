/*
 * Serializable holder for four strings named ossKey, ossSe, osEndPoint and osBucket; this class
 * offers setters for them and no getters.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class OssBean implements Serializable {
    private String ossKey;
    private String ossSe;
    private String osEndPoint;
    private String osBucket;

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public void setOssSe(String ossSe) {
        this.ossSe = ossSe;
    }

    public void setOsEndPoint(String osEndPoint) {
        this.osEndPoint = osEndPoint;
    }

    public void setOsBucket(String osBucket) {
        this.osBucket = osBucket;
    }
}
