/*
 * Holds one player's record and turns it into the map written to the "highscore" collection. toMap
 * adds lastPlayed as the current time in the pattern yyyy-MM-dd'T'HH:mm:ss Z, using the default
 * locale.
 */
package com.quavovia.fuzzies;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class PlayerData {
    /**
     * Final because the uid also names the Firestore document, and it is written as the userUID
     * field that the per-player query matches.
     */
    private final String userUid;
    String playerName;
    int maxScore;
    int maxLevel;

    PlayerData(String userId, String playerName, int maxScore) {
        this.playerName = playerName;
        this.maxScore = maxScore;
        this.userUid = userId;
        this.maxLevel = 0;
    }


    Map<String, Object> toMap() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault());
        Map<String, Object> data = new HashMap<>();
        data.put("maxScore", this.maxScore);
        data.put("playerName", this.playerName);
        data.put("userUID", this.userUid);
        data.put("maxLevel",this.maxLevel);
        data.put("lastPlayed", sdf.format(Calendar.getInstance().getTime()));
        return data;
    }

}
