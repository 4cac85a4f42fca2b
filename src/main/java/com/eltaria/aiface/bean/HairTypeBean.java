/*
 * Describes one selectable option as a type string, a drawable, a name and an unlock flag, and
 * offers two fixed catalogs. getList returns nine hair entries, of which only the first starts
 * unlocked. getList4Beauty reuses the same class for five beauty entries that all start unlocked.
 * Both methods build new objects on every call, decoding their strings through StringDecoder each
 * time.
 */
package com.eltaria.aiface.bean;

import androidx.annotation.Keep;

import com.eltaria.aiface.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringDecoder;

@Keep
public class HairTypeBean implements Serializable {
    /**
     * The constructor never sets this, so it stays null until setImgUrl is called.
     */
    private String imgUrl;//图片
    private int imgResId;//图片
    private String name;//名字
    /**
     * Filled from StringDecoder.decode in both catalogs, so a caller that compares types compares
     * whatever that call returns for each entry.
     */
    private String hairType;//发型类型
    private boolean unlock = false;//是否解锁

    public HairTypeBean(String hairType, int imgResId, String name, boolean unlock) {
        this.hairType = hairType;
        this.imgResId = imgResId;
        this.name = name;
        this.unlock = unlock;
    }

    /**
     * Positions follow insertion order: index 0 is the origin drawable and the only unlocked
     * entry, and indexes 1 to 8 are locked. Adding or moving a line changes which option a caller
     * finds at a given index.
     */
    public static ArrayList<HairTypeBean> getList() {
        ArrayList<HairTypeBean> list = new ArrayList<>();
        // Index 0 pairs the origin image with unlock true, so at least one hair entry can always
        // be chosen without unlocking.
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_origin_image, StringDecoder.decode(""), true));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_liu_hai_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_chang_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_liu_hai_chang_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_zhong_cheng_du_zeng_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_zhong_cheng_du_juan_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_duan_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_jin_fa_image, StringDecoder.decode(""), false));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.hair_type_zhi_fa_image, StringDecoder.decode(""), false));
        return list;
    }


    /**
     * Reuses HairTypeBean for beauty effects, so the hairType field carries each effect's decoded
     * key instead of a hair type. Every entry here passes true for unlock, unlike getList.
     */
    public static ArrayList<HairTypeBean> getList4Beauty() {
        ArrayList<HairTypeBean> list = new ArrayList<>();
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.beauty_mei_bai, StringDecoder.decode(""), true));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.beauty_big_eye, StringDecoder.decode(""), true));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.beauty_mo_pi, StringDecoder.decode(""), true));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.beauty_kou_hong, StringDecoder.decode(""), true));
        list.add(new HairTypeBean(StringDecoder.decode(""),
                R.drawable.beauty_shai_hong, StringDecoder.decode(""), true));
        return list;
    }


    public String getHairType() {
        return hairType;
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

    public void setHairType(String hairType) {
        this.hairType = hairType;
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
     * Changes the flag only on this instance; the next getList or getList4Beauty call builds
     * entries with their original flags.
     */
    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
