/*
 * Serializable holder for one language code, the kind of value LoginApi sends as languageCode.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Language implements Serializable {
    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
