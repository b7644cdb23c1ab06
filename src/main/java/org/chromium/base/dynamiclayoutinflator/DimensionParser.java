/*
 * Converts dimension strings such as "12dp" or "50%" into pixels. A unit string is parsed, its
 * unit is mapped to a TypedValue code, and TypedValue.applyDimension scales it with the given
 * DisplayMetrics; the float result is cached per string. Percentages skip parsing and the cache
 * and use a ViewGroup's measured size.
 */
package org.chromium.base.dynamiclayoutinflator;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DimensionParser {
    private static final Pattern dimensionPattern;
    /**
     * Keyed by the string alone, so the value from the first DisplayMetrics seen is returned for
     * later calls with any other metrics; shared by toPixels and toFloatPixels.
     */
    public static Map<String, Float> cache = new HashMap<>();
    /**
     * Codes equal TypedValue's COMPLEX_UNIT_PX through COMPLEX_UNIT_MM; dip and dp share one code.
     */
    public static final Map<String, Integer> unitTypes = Collections.unmodifiableMap(new HashMap<String, Integer>() {
        {
            put("px", 0);
            put("dip", 1);
            put("dp", 1);
            put("sp", 2);
            put("pt", 3);
            put("in", 4);
            put("mm", 5);
        }
    });

    static final class ParsedDimension {
        float value;
        int unit;

        public ParsedDimension(float value, int unit) {
            this.value = value;
            this.unit = unit;
        }
    }

    static {
        // Accepts an unsigned number and then letters, with optional whitespace: "1.5 dp" matches,
        // while "-2dp", ".5dp" and "2" do not.
        dimensionPattern = Pattern.compile("^\\s*(\\d+(\\.\\d+)*)\\s*([a-zA-Z]+)\\s*$");
    }

    public static int toPixelsInGroup(String dimension, DisplayMetrics displayMetrics, ViewGroup viewGroup, boolean useWidth) {
        // A percentage is taken of the group's measured width or height
        if (dimension.endsWith("%")) {
            // Example: "50%" with a measured width of 300 gives 0.5 * 300 = 150; the cast
            // truncates toward zero.
            return (int) ((Float.parseFloat(dimension.substring(0, dimension.length() - 1)) / 100.0f) * (useWidth ? viewGroup.getMeasuredWidth() : viewGroup.getMeasuredHeight()));
        }
        return toPixels(dimension, displayMetrics);
    }

    public static int toPixels(String dimension, DisplayMetrics displayMetrics) {
        float applyDimension;
        if (cache.containsKey(dimension)) {
            applyDimension = cache.get(dimension).floatValue();
        } else {
            ParsedDimension parseDimension = parseDimension(dimension);
            float applyDimension2 = TypedValue.applyDimension(parseDimension.unit, parseDimension.value, displayMetrics);
            cache.put(dimension, Float.valueOf(applyDimension2));
            applyDimension = applyDimension2;
        }
        // Rounding adds 0.5 and truncates, so 24.6 gives 25. A nonzero value that rounds to 0,
        // such as 0.3, still returns 1 or -1 by its sign, and only exactly 0 returns 0.
        int pixels = (int) (applyDimension + 0.5f);
        if (pixels != 0) {
            return pixels;
        }
        if (applyDimension == 0.0f) {
            return 0;
        }
        return applyDimension > 0.0f ? 1 : -1;
    }

    public static float toFloatPixels(String dimension, DisplayMetrics displayMetrics) {
        if (cache.containsKey(dimension)) {
            return cache.get(dimension).floatValue();
        }
        ParsedDimension parseDimension = parseDimension(dimension);
        float applyDimension = TypedValue.applyDimension(parseDimension.unit, parseDimension.value, displayMetrics);
        cache.put(dimension, Float.valueOf(applyDimension));
        return applyDimension;
    }

    private static ParsedDimension parseDimension(String dimension) {
        Matcher matcher = dimensionPattern.matcher(dimension);
        if (!matcher.matches()) {
            "Invalid number format: ".concat(String.valueOf(dimension));
            throw new NumberFormatException();
        }
        // A string like "1.2.3dp" passes the pattern, but Float.valueOf rejects it with
        // NumberFormatException.
        float floatValue = Float.valueOf(matcher.group(1)).floatValue();
        // Lowercased with a fixed locale, so "DP" works like "dp"; a unit missing from unitTypes,
        // such as "em", throws.
        Integer num = unitTypes.get(matcher.group(3).toLowerCase(Locale.US));
        if (num == null) {
            throw new NumberFormatException();
        }
        return new ParsedDimension(floatValue, num.intValue());
    }
}
