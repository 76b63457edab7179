/*
 * Gson target for the reply in OtherService.sapCall. The fields Tag, Message and Result, spelled
 * as shown, are the JSON keys read from the reply. Result holds the output fields and tables.
 */
package com.belvodex.hmp_007.sap;

import java.io.Serializable;

/**
 * SAP返回值类
 */
@SuppressWarnings("serial")
public class ResultEntity implements Serializable {

    private String Tag;
    private String Message;
    private OutputEntity Result;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public OutputEntity getResult() {
        return Result;
    }

    public void setResult(OutputEntity result) {
        Result = result;
    }

}
