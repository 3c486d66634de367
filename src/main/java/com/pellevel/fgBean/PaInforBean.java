/*
 * Plain holder of five strings (cerKey, clientId, key, messageId and messageInfo) with one getter
 * and one setter each and no logic; every value stays null until set.
 */
package com.pellevel.fgBean;

public class PaInforBean {

    private String cerKey;

    private String clientId;

    private String key;

    private String messageId;

    private String messageInfo;

    public String getCerKey() {
        return cerKey;
    }

    public void setCerKey(String cerKey) {
        this.cerKey = cerKey;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

}
