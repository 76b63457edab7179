package com.belvodex.hmp_007.service;

import com.belvodex.hmp_007.sap.ResultEntity;
import com.belvodex.hmp_007.vo.entity.ErrorInfo;

/**
 * WS服务调用接口
 */
public interface ILoginService {
    /* 调用ws服务 */
    public String CallWS_Login();

    /* 获取版本信息 */
    public String getVersionInfo(String versionUrl);

    /* 线路检查 */
    public String netWorkLineTest();

    /* 提交错误代码到服务器 */
    public void postErrorInfo(ErrorInfo error);

    /* 用户注册 */
    public String UserRegistLogin(String mobileNum, String registCode);

    /* 用户注册，修改密码 */
    public String register(String mobileNum);

    /*
    * 完工或者取消完工接口
    * 调用后台接口
    * */
    public ResultEntity spartFinishWorkBG(String data);
}
