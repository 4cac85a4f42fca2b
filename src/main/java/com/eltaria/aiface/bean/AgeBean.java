/*
 * Describes one age choice as an int age, a drawable resource, a name and an unlock flag, and
 * getList supplies the fixed set of choices. Every field has a setter, so callers can change any
 * entry after building it.
 */
package com.eltaria.aiface.bean;

import androidx.annotation.Keep;

import com.eltaria.aiface.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringDecoder;

@Keep
public class AgeBean implements Serializable {
    /**
     * The constructor never sets this, so it stays null until setImgUrl is called.
     */
    private String imgUrl;//图片
    private int imgResId;//图片
    private String name;//名字
    private int age;//年龄
    private boolean unlock = false;//是否解锁

    public AgeBean(int age, int imgResId, String name, boolean unlock) {
        this.age = age;
        this.imgResId = imgResId;
        this.name = name;
        this.unlock = unlock;
    }

    /**
     * Returns a new list on each call, so edits to one returned list never reach another. The
     * order is age -1, 6, then 70, and only the last entry starts locked.
     */
    public static ArrayList<AgeBean> getList() {
        ArrayList<AgeBean> list = new ArrayList<>();

        // Uses -1 as its age, outside the 6 and 70 of the other entries, paired with the origin
        // drawable.
        list.add(new AgeBean(-1, R.drawable.change_age_upload_year_origin, StringDecoder.decode(""), true));
        list.add(new AgeBean(6, R.drawable.change_age_upload_year_6, StringDecoder.decode(""), true));
        list.add(new AgeBean(70, R.drawable.change_age_upload_year_70_locked, StringDecoder.decode(""), false));
        return list;
    }

    public int getAge() {
        return age;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public boolean getUnlock() {
        return unlock;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
