/*
 * Holds one driver-and-car record as a Serializable bean whose getters and setters store and
 * return values with no checks or conversion, so unset text reads as null and unset numbers as 0.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;

public class MapDriverData implements Serializable {

    /**
     * customId and carTypeId are ints, so an unset id reads as 0, the same as a real id of 0
     * would.
     */
    private int customId;
    private String nick;
    private String headPicUrl;
    /**
     * star is an int and starRate a String; they are stored apart, and neither setter derives one
     * from the other.
     */
    private int star;
    private String starRate;
    private String carNo;
    private String carType;
    /**
     * catBrand and carBrand are two separate fields with their own accessors; nothing here copies
     * one into the other, so a value written through one setter is read back only through its
     * matching getter.
     */
    private String catBrand;
    private String carBrand;
    private String carColor;
    /**
     * Every field is a String or an int, so Java serialization of an instance writes each value
     * without needing any other Serializable types.
     */
    private String mobile;
    private int carTypeId;
    private String realName;
    private int sex;

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCatBrand() {
        return catBrand;
    }

    public void setCatBrand(String catBrand) {
        this.catBrand = catBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
