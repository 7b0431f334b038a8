/*
 * Holds one session as two nested groups, a SoftBean and a SystemBean, plus the timesTamp long,
 * each read and replaced only through plain getters and setters. Session and both nested classes
 * implement Serializable, and timesTamp is a primitive, so a whole Session with its two beans can
 * go through Java serialization together. No method checks or copies its input, so a setter
 * accepts null and a getter returns whatever was last stored.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Session implements Serializable {
    private SoftBean soft;
    private SystemBean system;
    /**
     * Plain long with no unit set here; it stays 0 until setTimesTamp is called.
     */
    private long timesTamp;

    public SoftBean getSoft() {
        return soft;
    }

    public void setSoft(SoftBean soft) {
        this.soft = soft;
    }

    public SystemBean getSystem() {
        return system;
    }

    public void setSystem(SystemBean system) {
        this.system = system;
    }

    public long getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    /**
     * Static nested class, so it needs no Session instance and can be built and serialized on its
     * own; isHadAgreement is a String, not a boolean, so callers compare its text.
     */
    public static class SoftBean implements Serializable {
        private String lg;
        private String sl;
        private String sysTime;
        private String isHadAgreement;

        public String getLg() {
            return lg;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public String getSl() {
            return sl;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getIsHadAgreement() {
            return isHadAgreement;
        }

        public void setIsHadAgreement(String isHadAgreement) {
            this.isHadAgreement = isHadAgreement;
        }
    }

    /**
     * Also static and Serializable; all four fields, cookie included, are Strings stored exactly
     * as given.
     */
    public static class SystemBean implements Serializable {
        private String showLanguage;
        private String defaultLanguage;
        private String languageResult;
        private String cookie;

        public String getShowLanguage() {
            return showLanguage;
        }

        public void setShowLanguage(String showLanguage) {
            this.showLanguage = showLanguage;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        public void setDefaultLanguage(String defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }

        public String getLanguageResult() {
            return languageResult;
        }

        public void setLanguageResult(String languageResult) {
            this.languageResult = languageResult;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
    }
}
