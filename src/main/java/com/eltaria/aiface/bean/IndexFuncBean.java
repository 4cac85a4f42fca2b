/*
 * Wraps one drawable resource id per entry; getList builds the five entries.
 */
package com.eltaria.aiface.bean;

import androidx.annotation.Keep;

import com.eltaria.aiface.R;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class IndexFuncBean implements Serializable {
    private int imgResId;//图片

    /**
     * imgResId is fixed at construction; only a getter exposes it.
     */
    public IndexFuncBean(int imgResId) {
        this.imgResId = imgResId;
    }

    /**
     * Builds a new list on each call, pic1 through pic5 in that order, so callers may change it
     * freely.
     */
    public static ArrayList<IndexFuncBean> getList() {
        ArrayList<IndexFuncBean> list = new ArrayList<>();
        list.add(new IndexFuncBean(R.drawable.index_func_pic1));
        list.add(new IndexFuncBean(R.drawable.index_func_pic2));
        list.add(new IndexFuncBean(R.drawable.index_func_pic3));
        list.add(new IndexFuncBean(R.drawable.index_func_pic4));
        list.add(new IndexFuncBean(R.drawable.index_func_pic5));
        return list;
    }

    public int getImgResId() {
        return imgResId;
    }
}
