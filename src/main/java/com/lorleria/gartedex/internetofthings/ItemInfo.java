/*
 * Plain mutable holder for one item's count, id, name, code, status, time, address and integer
 * tags, with one getter and one setter per field and no checks or logic. Each field keeps its
 * default value (0 or null) until its setter runs.
 */
package com.lorleria.gartedex.internetofthings;

import java.util.List;

public class ItemInfo {

    private int count;


    private String id;

    private String name;

    private String code;

    private String status;
    private String time;

    private String address;
    /**
     * setTags stores the list it is given and getTags returns that same list, so a change made
     * through either reference shows in both places; a null list stays null.
     */
    private List<Integer> tags;

    public String getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
