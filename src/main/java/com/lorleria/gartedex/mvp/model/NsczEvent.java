/*
 * Carries an int posion and a photos array, both set through the constructor and replaceable later
 * through the setters.
 */
package com.lorleria.gartedex.mvp.model;

public class NsczEvent {

    private int posion;

    private String photos[];

    /**
     * Stores the caller's array itself rather than a copy, so later edits to that array show
     * through getPhotos.
     */
    public NsczEvent(int posion, String[] photos) {
        this.posion = posion;
        this.photos = photos;
    }

    public String[] getPhotos() {
        return photos;
    }

    public int getPosion() {
        return posion;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public void setPosion(int posion) {
        this.posion = posion;
    }
}
