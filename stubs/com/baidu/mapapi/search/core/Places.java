/* Part of the Baidu search stand-in (the SDK is not served; this class is the stand-in's own): the named places that
 * POI, suggestion and geocode searches answer from, read from places.txt beside this class (one place a line, tab
 * separated: name, province, city, district, address, latitude, longitude; '#' starts a comment). */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    public static final class Place {
        public final String uid, name, province, city, district, address;
        public final LatLng location;

        Place(String uid, String[] f) {
            this.uid = uid;
            name = f[0];
            province = f[1];
            city = f[2];
            district = f[3];
            address = f[4];
            location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static List<Place> all;

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        places.add(new Place("place" + places.size(), line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt unreadable", e);
            }
            all = Collections.unmodifiableList(places);
        }
        return all;
    }

    /** Whether two city names are the same city, "广州" and "广州市" alike; a blank city matches every city. */
    public static boolean sameCity(String wanted, String city) {
        return wanted == null || wanted.trim().isEmpty()
                || city.replaceAll("市$", "").equals(wanted.trim().replaceAll("市$", ""));
    }

    /** The places whose name, district or address holds the keyword, in the given city (any city when blank). */
    public static List<Place> find(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return found;
        }
        for (Place p : all()) {
            if (sameCity(city, p.city) && (p.name.toLowerCase().contains(k) || p.district.contains(k)
                    || p.address.toLowerCase().contains(k))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(final LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (DistanceUtil.getDistance(point, p.location) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location),
                DistanceUtil.getDistance(point, b.location)));
        return found;
    }
}
