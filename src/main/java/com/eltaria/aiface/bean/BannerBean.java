/*
 * Pairs a string built by StringDecoder with a drawable resource for each banner. getList supplies
 * three entries in fixed order, pic1 to pic3.
 */
package com.eltaria.aiface.bean;

import androidx.annotation.Keep;

import com.eltaria.aiface.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringDecoder;

@Keep
public class BannerBean implements Serializable {
    /**
     * Holds the String that getList gets from StringDecoder.decode, not an int resource id like
     * imgResId.
     */
    private String bannerGifRawId;//图片
    private int imgResId;//图片
    private boolean unlock = false;//是否解锁

    /**
     * Sets only the two display fields; unlock keeps its default false.
     */
    public BannerBean(String bannerGifRawId, int imgResId) {
        this.bannerGifRawId = bannerGifRawId;
        this.imgResId = imgResId;
    }

    /**
     * Decodes all three strings again on every call and returns a fresh list, so callers may
     * reorder or change it without affecting later calls. The list index is the only thing tying
     * an entry to its position, because no id field exists.
     */
    public static ArrayList<BannerBean> getList() {
        ArrayList<BannerBean> list = new ArrayList<>();
        list.add(new BannerBean(
                StringDecoder.decode("RUZHQkADFx1SVl5GW0dKUExdW1sDWFpWWlhWVl1WQxxQXBxOXVBrRFlTR1tQZllBR1JZQRxTXV1KXV1TbEJDHQIPDwIEBAJAUB9GSVRdVVMAAwQCCgwLAAMOFAoKAh4LCB1WVkNcVkBsXVdHVltIbUNXXElUVxpQRFQ="),
                R.drawable.index_banner_pic1));
        list.add(new BannerBean(
                StringDecoder.decode("RUZHQkADFx1SVl5GW0dKUExdW1sDWFpWWlhWVl1WQxxQXBxOXVBrRFlTR1tQZllBR1JZQRxTXV1KXV1TbEJDHQIPDwIEBAJAUB9GSVRdVVMAAwQCCgwLAAMOFAoKAh4LCh1WVkNcVkBsSVFRQEJfV2xBXFdfHFNeSw=="),
                R.drawable.index_banner_pic2));
        list.add(new BannerBean(
                StringDecoder.decode("RUZHQkADFx1SVl5GW0dKUExdW1sDWFpWWlhWVl1WQxxQXBxOXVBrRFlTR1tQZllBR1JZQRxTXV1KXV1TbEJDHQIPDwIEBAJAUB9GSVRdVVMAAwQCCgwLAAMOFAoKAh4LCR1WVkNcVkBsX1FKa0dEUUdHQVwWVV1R"),
                R.drawable.index_banner_pic3));
        return list;
    }

    public String getBannerGifRawId() {
        return bannerGifRawId;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setBannerGifRawId(String bannerGifRawId) {
        this.bannerGifRawId = bannerGifRawId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
