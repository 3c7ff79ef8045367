/*
 * Pairs three strings, weather, threeDayweather and workTime, with a nested SubBean that holds
 * lastPic and workTitle. All of them are plain mutable fields behind getters and setters. The
 * outer bean only stores a reference to its SubBean and never creates one itself.
 */
package com.lorleria.gartedex.mvp.model;

public class HomeBannerBean {

    /**
     * Stays null until setSub is called, so getSub().getWorkTitle() needs a null check first.
     */
    private SubBean sub;
    private String threeDayweather;
    private String weather;
    private String workTime;

    public SubBean getSub() {
        return sub;
    }

    public String getThreeDayweather() {
        return threeDayweather;
    }

    public String getWeather() {
        return weather;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setSub(SubBean sub) {
        this.sub = sub;
    }

    public void setThreeDayweather(String threeDayweather) {
        this.threeDayweather = threeDayweather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public static class SubBean {

        private String lastPic;
        private String workTitle;

        public String getLastPic() {
            return lastPic;
        }

        public String getWorkTitle() {
            return workTitle;
        }

        public void setLastPic(String lastPic) {
            this.lastPic = lastPic;
        }

        public void setWorkTitle(String workTitle) {
            this.workTitle = workTitle;
        }
    }
}
