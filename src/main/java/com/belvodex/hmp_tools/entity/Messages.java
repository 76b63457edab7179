/*
 * Serializable message record holding ID, title, body, date, type and read state as strings, read
 * and written through get_/set_ pairs.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * 消息实体类
 */
public class Messages implements Serializable {
    private String MessageID;// 消息ID
    private String MessageHead;// 消息的标题
    /**
     * The body alone starts as an empty string, so get_MessageBody returns "" rather than null
     * before it is set; the other fields start null.
     */
    private String MessageBody = "";// 消息的内容
    private String MessageDate;// 消息的日期
    private String MessageType;// 消息的种类
    /**
     * The read state is a string, not a boolean, so its values are whatever callers store.
     */
    private String ISREAD;// 是否已读

    public Messages() {
    }

    public String get_MessageID() {
        return MessageID;
    }

    public void set_MessageID(String messageID) {
        this.MessageID = messageID;
    }

    public String get_MessageHead() {
        return MessageHead;
    }

    public void set_MessageHead(String messagehead) {
        this.MessageHead = messagehead;
    }

    public String get_MessageBody() {
        return MessageBody;
    }

    public void set_MessageBody(String messagebody) {
        this.MessageBody = messagebody;
    }

    public String get_MessageDate() {
        return MessageDate;
    }

    public void set_MessageDate(String messagedate) {
        this.MessageDate = messagedate;
    }

    public String get_MessageType() {
        return MessageType;
    }

    public void set_MessageType(String messagetype) {
        this.MessageType = messagetype;
    }

    public String get_ISREAD() {
        return ISREAD;
    }

    public void set_ISREAD(String isread) {
        this.ISREAD = isread;
    }
}
