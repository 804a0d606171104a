/*
 * Turns media items into maps and into delimited strings and back again. Within one item the
 * fields id, url, upVote, downVote, approveStatus and mediaTimestamp, then optionally deviceLang
 * and appLang, are joined by "#$$#". Items in a list are joined by "#@@#". serialize and
 * serializeMap write the same field order and give the same text for one item, while parseMap
 * reads that order back into a map with the same keys toMap uses. parseList and serializeList
 * apply this per entry to whole lists. Maps are the exchange form for lists: serializeList expects
 * a list of maps and parseList returns one.
 */
package app.model;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaItem {
    private int id;
    private String url;
    private int upVote;
    private int downVote;
    private int approveStatus;
    private long mediaTimestamp;
    private String deviceLang;
    private String appLang;

    public String getAppLang() {
        return appLang;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public int getDownVote() {
        return downVote;
    }

    public int getId() {
        return id;
    }

    public long getMediaTimestamp() {
        return mediaTimestamp;
    }

    public int getUpVote() {
        return upVote;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only constructor that sets deviceLang and appLang; the six-argument one below leaves
     * both null.
     */
    public MediaItem(int _id, String _url, int _upVote, int _downVote, int _approveStatus, long _mediaTimestamp, String _deviceLang, String _appLang){
        id = _id;
        url = _url;
        upVote = _upVote;
        downVote = _downVote;
        approveStatus = _approveStatus;
        mediaTimestamp = _mediaTimestamp;
        deviceLang = _deviceLang;
        appLang = _appLang;
    }

    public MediaItem(int _id, String _url, int _upVote, int _downVote, int _approveStatus, long _mediaTimestamp){
        id = _id;
        url = _url;
        upVote = _upVote;
        downVote = _downVote;
        approveStatus = _approveStatus;
        mediaTimestamp = _mediaTimestamp;
    }


    /**
     * The keys match the ones parseMap writes and serializeMap reads, so serializeMap(toMap(item,
     * x), x) gives the same text as serialize(item, x). A null item makes the first put throw,
     * which is caught here, so the result is an empty map.
     */
    public static Map toMap(MediaItem item, boolean excludeLang) {
        Map<String, Object> _map = new HashMap<>();
        try {
            _map.put("id", item.getId());
            _map.put("url", item.getUrl());
            _map.put("upVote", item.getUpVote());
            _map.put("downVote", item.getDownVote());
            _map.put("approveStatus", item.getApproveStatus());
            _map.put("mediaTimestamp", item.getMediaTimestamp());
            if(!excludeLang) {
                _map.put("deviceLang", item.deviceLang);
                _map.put("appLang", item.getAppLang());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _map;
    }

    /**
     * The string is split on the literal "#$$#", and empty fields are kept. So "5#$$#a#b" gives
     * the tokens 5 and a#b. Only a value containing "#$$#" itself shifts every later field.
     */
    public static Map parseMap(String _mapString) {
        // The split uses a limit of -1, so trailing empty fields are kept as empty tokens rather
        // than dropped. A null string throws before the try block below and reaches the caller.
        Enumeration<String> stringTokenizer = Collections.enumeration(Arrays.asList(_mapString.split(Pattern.quote("#$$#"), -1)));
        Map<String, Object> map = new HashMap<>();
        try {
            if (AppUtils.isNotEmpty(stringTokenizer.toString())) {
                // One pass reads up to eight tokens in fixed order. If tokens are left after a
                // pass, the loop starts again and later values overwrite the same keys.
                while (stringTokenizer.hasMoreElements()) {
                    // When a number fails to parse, the exception ends the current pass with the
                    // keys read so far kept, and the loop goes on with the following token read as
                    // an id. For example, "x#$$#u" fails on "x", then reads "u" as an id, fails
                    // again and yields an empty map.
                    try {
                        String token = stringTokenizer.nextElement().toString();
                        if (token != null)
                            map.put("id", Integer.parseInt(token));

                        if (stringTokenizer.hasMoreElements())
                            map.put("url", stringTokenizer.nextElement().toString());

                        if (stringTokenizer.hasMoreElements())
                            map.put("upVote", Integer.parseInt(stringTokenizer.nextElement().toString()));

                        if (stringTokenizer.hasMoreElements())
                            map.put("downVote", Integer.parseInt(stringTokenizer.nextElement().toString()));

                        if (stringTokenizer.hasMoreElements())
                            map.put("approveStatus", Integer.parseInt(stringTokenizer.nextElement().toString()));

                        if (stringTokenizer.hasMoreElements())
                            map.put("mediaTimestamp", Long.parseLong(stringTokenizer.nextElement().toString()));

                        if (stringTokenizer.hasMoreElements())
                            map.put("deviceLang", stringTokenizer.nextElement().toString());

                        if (stringTokenizer.hasMoreElements())
                            map.put("appLang", stringTokenizer.nextElement().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns null when the item or its url is null. Example: id 7, url "a.jpg", votes 3 and 1,
     * status 2, timestamp 1000 with excludeLang true gives "7#$$#a.jpg#$$#3#$$#1#$$#2#$$#1000". A
     * null deviceLang or appLang is written as the text "null".
     */
    public static String serialize(MediaItem mediaItem, boolean excludeLang) {
        String output = null;
        if (mediaItem != null && mediaItem.getUrl() != null) {
            StringBuilder result = new StringBuilder("");
            result.append(mediaItem.getId());
            result.append("#$$#");
            result.append(mediaItem.getUrl());
            result.append("#$$#");
            result.append(mediaItem.getUpVote());
            result.append("#$$#");
            result.append(mediaItem.getDownVote());
            result.append("#$$#");
            result.append(mediaItem.getApproveStatus());
            result.append("#$$#");
            result.append(mediaItem.getMediaTimestamp());
            if(!excludeLang) {
                result.append("#$$#");
                result.append(mediaItem.deviceLang);
                result.append("#$$#");
                result.append(mediaItem.getAppLang());
            }
            output = result.toString();
        }
        return output;
    }

    /**
     * A null input gives an empty list. An exception while parsing is caught outside the loop, so
     * the maps parsed before it are still returned.
     */
    public static ArrayList parseList(String _listString) {
        ArrayList<Map<String, Object>> mediaList = new ArrayList<>();
        if (_listString != null) {
            try {
                // The default split drops trailing empty pieces, and each non-empty piece is
                // parsed as one item.
                for (String item : _listString.split("#@@#")) {
                    if (AppUtils.isNotEmpty(item)) {
                        Map<String, Object> map = MediaItem.parseMap(item);
                        mediaList.add(map);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaList;
    }

    /**
     * Returns null for a null or empty list. listString is set only after the loop has finished,
     * so any exception, such as an element that is not a Map, also gives null rather than a
     * partial string.
     */
    public static String serializeList(ArrayList _list, boolean excludeLang) {
        String listString = null;
        try {
            if (_list != null && _list.size() > 0) {
                StringBuilder listBuilder = new StringBuilder("");
                for (int i = 0; i < _list.size(); i++) {
                    String meal;
                    // The separator goes only between entries, so the text has no leading or
                    // trailing "#@@#".
                    if (i > 0) {
                        listBuilder.append("#@@#");
                    }
                    // A null element makes serializeMap return null, which the builder appends as
                    // the text "null".
                    meal = MediaItem.serializeMap((Map<String, Object>) _list.get(i), excludeLang);
                    listBuilder.append(meal);
                }
                listString = listBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listString;
    }

    /**
     * A missing key gives null from get, which is appended as "null". parseMap then fails on that
     * text for any numeric field.
     */
    public static String serializeMap(Map<String, Object> _mapItem, boolean excludeLang) {
        String mapString = null;
        if (_mapItem != null) {
            StringBuilder mapBuilder = new StringBuilder("");
            mapBuilder.append(_mapItem.get("id"));
            mapBuilder.append("#$$#");
            mapBuilder.append(_mapItem.get("url"));
            mapBuilder.append("#$$#");
            mapBuilder.append(_mapItem.get("upVote"));
            mapBuilder.append("#$$#");
            mapBuilder.append(_mapItem.get("downVote"));
            mapBuilder.append("#$$#");
            mapBuilder.append(_mapItem.get("approveStatus"));
            mapBuilder.append("#$$#");
            mapBuilder.append(_mapItem.get("mediaTimestamp"));
            if(!excludeLang) {
                mapBuilder.append("#$$#");
                mapBuilder.append(_mapItem.get("deviceLang"));
                mapBuilder.append("#$$#");
                mapBuilder.append(_mapItem.get("appLang"));
            }
            mapString = mapBuilder.toString();
        }
        return mapString;
    }

}
