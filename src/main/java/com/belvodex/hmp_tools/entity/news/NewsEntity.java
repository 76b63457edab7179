/*
 * Serializable page of news results: a total count plus the list of News items.
 */
package com.belvodex.hmp_tools.entity.news;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsEntity implements Serializable{
    private int Total;
    /**
     * Null until setList is called.
     */
    private ArrayList<News> List;

    public NewsEntity() {
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public ArrayList<News> getList() {
        return List;
    }

    public void setList(ArrayList<News> list) {
        List = list;
    }
}
