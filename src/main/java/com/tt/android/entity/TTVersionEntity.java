/*
 * Carries one app release record as seven plain string fields with getters and setters, and
 * implements Serializable so a record can pass through Java serialization as a whole.
 */
package com.tt.android.entity;

import java.io.Serializable;

/**
 * 版本更新类
 */
public class TTVersionEntity implements Serializable{

   /**
    * Fixed serial version, so serialized copies stay readable as long as the field layout matches.
    */
   private static final long serialVersionUID = 7266230488978172773L;
   private String APPNAME;//app 名称
   private String VERSION;//app 版本号
   private String CREATETIME;//创建时间
   private String FILEPATH;//app 下载地址
   private String VERINFO;//app 版本描述
   /**
    * No parsing happens here: the forced-install flag stays whatever string the setter received,
    * so readers must agree on its expected value.
    */
   private String ISFORCE;//是否强制安装
   private String VERTYPE;//版本类型
   
   public String getAPPNAME() {
      return APPNAME;
   }
   public void setAPPNAME(String aPPNAME) {
      APPNAME = aPPNAME;
   }
   public String getVERSION() {
      return VERSION;
   }
   public void setVERSION(String vERSION) {
      VERSION = vERSION;
   }
   public String getCREATETIME() {
      return CREATETIME;
   }
   public void setCREATETIME(String cREATETIME) {
      CREATETIME = cREATETIME;
   }
   public String getFILEPATH() {
      return FILEPATH;
   }
   public void setFILEPATH(String fILEPATH) {
      FILEPATH = fILEPATH;
   }
   public String getVERINFO() {
      return VERINFO;
   }
   public void setVERINFO(String vERINFO) {
      VERINFO = vERINFO;
   }
   public String getISFORCE() {
      return ISFORCE;
   }
   public void setISFORCE(String iSFORCE) {
      ISFORCE = iSFORCE;
   }
   public String getVERTYPE() {
      return VERTYPE;
   }
   public void setVERTYPE(String vERTYPE) {
      VERTYPE = vERTYPE;
   }


}
