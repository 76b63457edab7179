package com.belvodex.hlmip.core.systemmgr;

/**
 * 登录模块 帮助类 (hlmip.core's own). hmp_core's ILoginServerHelper takes hmp_core's HlmipURL and
 * UserInfo, which hlmip's LoginServerHelper does not; nothing calls through this type, so it declares
 * no methods.
 */
public interface ILoginServerHelper {
}
