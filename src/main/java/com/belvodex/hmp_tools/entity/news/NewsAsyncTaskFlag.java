package com.belvodex.hmp_tools.entity.news;

/**
 * 资讯异步标旗
 *
 */
public final class NewsAsyncTaskFlag {
    /**异步获取新闻列表*/
    public static final int GETNEWSLISTTASK = 1;

    /**异步获取新闻列表 带图*/
    public static final int GETNEWSIMGLISTTASK = 2;

    /**异步获取更多新闻列表*/
    public static final int GETNEWSLISTMORETASK = 3;

}
