package com.belvodex.hmp_core.systemmgr.vo;

/**
 * 用户登录参数: the device and app fields of BaseLoginParams, sent by checkLogin as a field map.
 */
public class LoginParams extends BaseLoginParams {
}
