/*
 * A thin facade that passes each call to one OtherService built with its no-argument constructor.
 * The service's exceptions pass through unchanged.
 */
package com.belvodex.hmp_007.sap;

/**
 * WS调用，对象Manager
 */
public class OtherManager {
    private OtherService service = new OtherService();

    /**
     * 获取Mapuser对应的用户名称
     */
    public String getMapUserName(String token, String mapUser) throws Exception {
        return service.getMapUserName(token, mapUser);
    }

    /**
     * 调用SAP接口
     */
    public ResultEntity sapCall(String token, Object input) throws Exception {
        return service.sapCall(token, input);
    }

    /**
     * 调用SAP接口
     */
    public String sapCall4Str(String token, Object input) throws Exception {
        return service.sapCall4Str(token, input);
    }

}
