package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap search's Inputtips. AMap's input tips are a remote service; this one filters
 * the place list shipped beside it (places.txt on the classpath: one place a line, "name|latitude|
 * longitude", coordinates empty for a suggestion without a single point) by the query's keyword
 * (contained in the name, ignoring case), and hands the matches to the listener on the main thread with AMap's success code 1000. An
 * empty keyword matches nothing.
 */
public class Inputtips {
    private static final String PLACES = "places.txt";

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static List<String[]> places;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<Tip> search(InputtipsQuery query) {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return tips;
        }
        for (String[] place : places()) {
            if (!place[0].toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            LatLonPoint point = null;
            if (!place[1].isEmpty() && !place[2].isEmpty()) {
                point = new LatLonPoint(Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            }
            tips.add(new Tip(place[0], point));
        }
        return tips;
    }

    private static synchronized List<String[]> places() {
        if (places != null) {
            return places;
        }
        List<String[]> loaded = new ArrayList<>();
        InputStream in = Inputtips.class.getResourceAsStream(PLACES);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] fields = line.split("\\|", -1);
                    if (fields.length < 3) {
                        continue;
                    }
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = fields[i].trim();
                    }
                    loaded.add(fields);
                }
            } catch (IOException e) {
                loaded.clear();
            }
        }
        places = Collections.unmodifiableList(loaded);
        return places;
    }
}
