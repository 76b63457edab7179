package com.belvodex.hmp_007.vo.entity;

import java.io.Serializable;

/**
 * 上报服务器的错误信息，以 Gson 序列化后提交
 */
@SuppressWarnings("serial")
public class ErrorInfo implements Serializable {
}
