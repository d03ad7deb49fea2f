package io.didomi.sdk.v4;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConsentUtils {

    /**
     * Keys that are absent are skipped, and no editor is opened when none of the keys exist.
     */
    public static void removeKeys(SharedPreferences sharedPreferences, String[] keys) {
        // Collect the keys that are present
        List<String> existingKeys = new ArrayList<>();

        for (String key : keys) {
            if (sharedPreferences.contains(key)) {
                existingKeys.add(key);
            }
        }

        if (existingKeys.size() > 0) {
            // Remove them in a single edit
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : existingKeys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * Bit i (0-based) is 1 when the set holds i + 1, so ids are 1-based. For example, {1, 3} with
     * maxIndex 4 gives "1010". Ids outside 1..maxIndex are dropped.
     */
    protected static String toBitString(Set<Integer> set, Integer maxIndex) {
        Boolean[] list = new Boolean[maxIndex];
        for (int i = 0; i < maxIndex; i++) {
            //add true/false to array. true if set contains the index of the array
            list[i] = set.contains(i + 1);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            sb.append(list[i] ? "1" : "0");
        }

        return sb.toString();
    }
}
