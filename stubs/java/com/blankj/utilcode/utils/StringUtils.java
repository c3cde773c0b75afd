/*
 * Stand-in for the utility library's StringUtils (com.blankj.utilcode.utils), written from its
 * callers: turns a game's tag list ("tag1,tag2") into coloured tag labels.
 */
package com.blankj.utilcode.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    private static final int[] TAG_COLORS = {
            Color.parseColor("#FF8800"), Color.parseColor("#3F9FFF"), Color.parseColor("#4CAF50"),
            Color.parseColor("#E91E63")};

    private StringUtils() {
    }

    /**
     * Each tag, split at commas, bars or spaces, gets its own background colour and white text.
     */
    public static SpannableStringBuilder toTagSpannableStringBuilder(String tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(tags)) {
            return builder;
        }
        int index = 0;
        for (String tag : tags.split("[,，|\\s]+")) {
            if (tag.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" ");
            }
            int start = builder.length();
            builder.append(" ").append(tag).append(" ");
            builder.setSpan(new BackgroundColorSpan(TAG_COLORS[index % TAG_COLORS.length]), start,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        return builder;
    }
}
