package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_tools.util.imageUtil.Utils;

/**
 * 图片地址工具：changeToSmallImgURL 即 imageUtil.Utils 的同名方法
 */
public class UrlHelper extends Utils {
}
