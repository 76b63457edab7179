package com.belvodex.hmp_tools.entity.news;

import com.belvodex.hmp_tools.util.SDCardOperation;

/**
 * 资讯用的静态变量
 *
 */
public class NewsConfig {
    //获取新闻列表
    public static String GETNEWSLIST = "/api/News/GetNewsList";

    //获取新闻列表 带图
    public static String GETNEWSPICLIST = "/api/News/GetNewsPicList";

    //上传报错信息
    public static String POSTERRORINFO = "/api/App/SaveAppException";

    //获取新闻详细信息
    public static String GETNEWSBYID = "/api/News/GetNewsById";

    //获取新闻类型列表
    public static String GETNEWSTITLELIST = "/api/News/GetNewsClassList";

    //资讯缩略图的位置 带图的新闻用
    public static String NewsImageUrl = "newsimg/";

    //新闻具体详情地址
    public static String NewsUrl = "ShowNews.aspx?newsid=";

    //图片存储位置
    public static String imagePath = SDCardOperation.getSDPath() + "/helimip/image/";

    //页码
    public static String pageIndex = "1";

    //每次访问的记录条数
    public static String pageSize = "10";
}
