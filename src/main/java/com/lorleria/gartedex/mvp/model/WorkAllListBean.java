/*
 * Groups weather text, three-day weather text, a work time and one nested SubBean holding the
 * latest picture and a work title. Each is exposed through plain getters and setters with no
 * logic.
 */
package com.lorleria.gartedex.mvp.model;

public class WorkAllListBean {
    private String weather;
    private String threeDayweather;
    /**
     * Stays null until setSub is called; getSub hands back the same SubBean reference, so edits
     * made through it show up in this object.
     */
    private SubBean sub;
    private String workTime;


    public SubBean getSub() {
        return sub;
    }

    public void setSub(SubBean sub) {
        this.sub = sub;
    }

    /**
     * Declared static, so a SubBean can be created without an enclosing WorkAllListBean.
     */
    public static class SubBean {
        private String lastPic;
        private String workTitle;

        public String getLastPic() {
            return lastPic;
        }

        public void setLastPic(String lastPic) {
            this.lastPic = lastPic;
        }

        public String getWorkTitle() {
            return workTitle;
        }

        public void setWorkTitle(String workTitle) {
            this.workTitle = workTitle;
        }
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getThreeDayweather() {
        return threeDayweather;
    }

    public void setThreeDayweather(String threeDayweather) {
        this.threeDayweather = threeDayweather;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
