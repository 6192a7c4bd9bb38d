package com.zendetor.job.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Collects labels one at a time, skipping empty ones and repeats, and keeps their count.
 */
public class CountUtils {

    /**
     * Items added straight to this list skip the empty and repeat checks.
     */
    public ArrayList<String> arrayList = new ArrayList<>();

    public void count(String label) {
        // Repeats are found with equals, case-sensitive. Order of first appearance is kept.
        if (TextUtils.isEmpty(label) || arrayList.contains(label)) {
            return;
        }
        arrayList.add(label);
    }

    public int getCount() {
        return arrayList.size();
    }
}
