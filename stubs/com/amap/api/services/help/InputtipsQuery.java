package com.amap.api.services.help;

/**
 * Stand-in for AMap search's InputtipsQuery: the keyword typed so far and the city to search in
 * (empty for anywhere; the stand-in's place list is searched whole).
 */
public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }
}
