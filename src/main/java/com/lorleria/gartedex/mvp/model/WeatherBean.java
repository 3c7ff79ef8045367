package com.lorleria.gartedex.mvp.model;

/**
 * The phone's province, city and county that WebJsBean.getCityInfo hands to the weather page as JSON.
 */
public class WeatherBean {
    private String province;
    private String city;
    private String name;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }
}
