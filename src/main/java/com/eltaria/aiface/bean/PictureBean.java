/*
 * Describes one picture option as an int id, a drawable, a name and an unlock flag. getList and
 * getList4Beauty each build the same two entries, ids 100 and 101, as new objects on each call.
 */
package com.eltaria.aiface.bean;

import androidx.annotation.Keep;

import com.eltaria.aiface.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringDecoder;

@Keep
public class PictureBean implements Serializable {
    /**
     * The constructor never sets this, so it stays null until setImgUrl is called.
     */
    private String imgUrl;//图片
    private int imgResId;//图片
    private String name;//名字
    /**
     * Both catalogs use 100 for the origin image and 101 for the after image, so callers can tell
     * the two apart by id instead of by list position.
     */
    private int id;//编号
    private boolean unlock = false;//是否解锁

    public PictureBean(int id, int imgResId, String name, boolean unlock) {
        this.id = id;
        this.imgResId = imgResId;
        this.name = name;
        this.unlock = unlock;
    }

    /**
     * Returns two unlocked entries: id 100 with the origin drawable at index 0 and id 101 with the
     * after drawable at index 1.
     */
    public static ArrayList<PictureBean> getList() {
        ArrayList<PictureBean> list = new ArrayList<>();
        list.add(new PictureBean(100,
                R.drawable.fix_picture_origin_image, StringDecoder.decode(""), true));
        list.add(new PictureBean(101,
                R.drawable.fix_picture_after_image, StringDecoder.decode(""), true));
        return list;
    }

    /**
     * Builds entries with the same ids, drawables and flags as getList, but as separate objects,
     * so a change made through one list's entries never shows in the other's.
     */
    public static ArrayList<PictureBean> getList4Beauty() {
        ArrayList<PictureBean> list = new ArrayList<>();
        list.add(new PictureBean(100,
                R.drawable.fix_picture_origin_image, StringDecoder.decode(""), true));
        list.add(new PictureBean(101,
                R.drawable.fix_picture_after_image, StringDecoder.decode(""), true));
        return list;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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

    /**
     * The flag changes only on this object; each catalog call builds its entries with unlock true
     * again.
     */
    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
