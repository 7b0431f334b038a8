/*
 * Serializable holder for one account: login name, password, account type, token and user id, plus
 * face, nick name, h5Token and version. Only account, passWord, accountType, token and userId have
 * getters here; the other four are written through setters.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Account implements Serializable {
    private String account;
    /**
     * Kept exactly as set; this class does no encryption of its own.
     */
    private String passWord;
    private String accountType;
    private String token;
    private String face;
    private String nickName;
    private String userId;
    private String h5Token;
    private String version;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
