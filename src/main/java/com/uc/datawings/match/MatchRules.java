/*
 * Builds sampling rules from a JSON config and looks up the SampleSetting for an event's argument
 * map. The constructor picks the vmap entries that apply to the given package, version and build
 * type. It merges their configs into KeyGroups keyed by each key array's JSON text, in rising
 * priority: common, release or trial, package, package-version. It then sorts the groups by that
 * text. match walks the sorted groups, joins the argument values each group names with backticks,
 * and returns the first setting stored under the joined string. create builds an instance through
 * MatcherHelper and may swap in one whose match returns a single wildcard setting.
 */
package com.uc.datawings.match;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.datawings.DataWingsEnv;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json should have following format:
 *
 * {"hit": {"vid": 0, "vmap" : [{"name":"common", "config": [{"key": ["pkg", "evt"], "sample": {"ev":1}, "interval": {"ev":0} }]}]}}
 *
 * "name" is one of "common", "release"/"trial", the package, or package-version.
 */
public class MatchRules {
    /**
     * Sampling rate and interval for one lookup value; -1 in either field means not configured, so
     * later configs override only the fields they actually set.
     */
    public static class SampleSetting {
        String mKey;
        protected int sample;

        /**
         * Holds the configured number times 1000, so a configured 5 is stored as 5000.
         */
        protected int interval;
        {
            sample = -1;
            interval = -1;
        }

        public SampleSetting(String key) {
            mKey = key;
        }

        public int getSample() {
            return sample;
        }

        /**
         *
         * @param defaultValue returned when no interval is configured
         */
        public int resolveInterval(int defaultValue) {
            // The default is used only when nothing was configured; a configured 0 is returned as
            // 0.
            return this.interval == -1 ? defaultValue : this.interval;
        }

        @NonNull
        @Override
        public String toString() {
            return "sample = " + sample + ", interval = " + interval;
        }
    }

    public static final class KeyGroup {
        /**
         * A key part of the form prefix[sep|i,j] names an argument whose value is split on sep,
         * keeping the pieces at the listed indexes; e.g. "ver[.|0,1]" with ver = "1.2.3"
         * contributes "1" and "2". Prefix, separator and indexes are parsed lazily and cached.
         */
        static final class KeyPattern {

            String mKey;
            // format: prefix[separator|index,index,...]
            private String prefix;
            /**
             * Filled lazily by match from the text between '[' and '|', and cached here on the
             * shared pattern.
             */
            String separator;
            private int[] indexes;

            public KeyPattern(String key) {
                mKey = key;
            }

            public final String getPrefix() {
                if (prefix == null) {
                    // Text before the first '['; for "ver[.|0,1]" this is "ver".
                    prefix = mKey.substring(0, mKey.indexOf('['));
                }
                return prefix;
            }

            public final int[] getIndexes() {
                if (indexes == null) {
                    // Text between the first '|' and the first ']', split on commas; "ver[.|0,1]"
                    // gives {0, 1}. A non-numeric piece makes Integer.valueOf throw
                    // NumberFormatException.
                    String[] indexStrings = mKey.substring(mKey.indexOf('|') + 1, mKey.indexOf(']')).split(",");
                    indexes = new int[indexStrings.length];
                    for (int i = 0; i < indexStrings.length; i++) {
                        indexes[i] = Integer.valueOf(indexStrings[i]);
                    }
                }
                return indexes;
            }
        }
        /**
         * Argument names read in order; the constructor replaces each pattern part with its
         * prefix.
         */
        String[] keyParts;
        /**
         * Null when no part is a pattern; otherwise parallel to keyParts, with null at plain
         * positions.
         */
        KeyPattern[] patterns;
        private String key;
        /**
         * Keyed by the names inside a config's sample and interval objects. match compares these
         * with the backtick-joined argument values, so for a two-part key they look like a`b.
         */
        Map<String, SampleSetting> settings;

        /**
         * Orders groups by the key array's JSON text, which decides which group match tries first
         * when several could hit.
         */
        private static Comparator<KeyGroup> sortOrder = new Comparator<KeyGroup>() {
            @Override
            public int compare(KeyGroup lhs, KeyGroup rhs) {
                return lhs.key.compareTo(rhs.key);
            }
        };

        public static Comparator<KeyGroup> sortComparator() {
            return sortOrder;
        }

        {
            settings = new HashMap<>();
        }

        /**
         *
         * @param key -- the config's key array as JSON text.
         * @param keyParts -- the key parts; a part ending in ']' is a pattern.
         */
        public KeyGroup(String key, String[] keyParts) {
            this.key = key;
            this.keyParts = keyParts;

            int index = -1;
            for (String keyPart : this.keyParts) {
                index++;
                // A part ending in ']' is a pattern; an empty part makes charAt(-1) throw
                // StringIndexOutOfBoundsException.
                if (keyPart.charAt(keyPart.length() - 1) == ']') {
                    if (patterns == null) {
                        // Allocated once at full length so pattern positions line up with
                        // keyParts.
                        patterns = new KeyPattern[this.keyParts.length];
                    }
                    KeyPattern pattern = new KeyPattern(keyPart);
                    // Writes into the caller's array, so the passed keyParts is changed in place.
                    this.keyParts[index] = pattern.getPrefix();
                    patterns[index] = pattern;
                }
            }
        }

        @NonNull
        @Override
        public final String toString() {
            return key;
        }
    }

    public boolean isDisabled() {
        return false;
    }

    /**
     * Stays empty unless the JSON constructor fills it, so a default-built instance matches
     * nothing.
     */
    private KeyGroup[] groups;
    {
        groups = new KeyGroup[0];
    }

    public MatchRules() {

    }

    @Nullable
    public static MatchRules create(final DataWingsEnv env) {
        String pkg = env.info.pkg;
        String version = env.info.version;
        boolean release = env.info.release;
        // Without both package and version no rules can be chosen.
        if (pkg == null || version == null) {
            return null;
        }
        try {
            // Built before the vid check, so an exception here yields null even when the wildcard
            // branch would be taken.
            MatchRules matchRules = MatcherHelper.createMatcher(env, pkg, version, release);
            // When the runtime vid reads "999999", an anonymous instance answers every lookup with
            // one shared wildcard setting instead of the parsed rules.
            return "999999".equals(String.valueOf(env.getRuntimeStates().getVid())) ? new MatchRules() {

                final private SampleSetting wildcard = new WildcardSetting("*");

                @Override
                public final SampleSetting match(final Map<String, String> filterArgs) {
                    return wildcard;
                }

                @Override
                public final boolean isDisabled() {
                    return false;
                }

                // matches everything with sample 0 and the default interval
                final class WildcardSetting extends SampleSetting {
                    public WildcardSetting(final String key) {
                        super(key);
                        // Also sets the field, so toString reports sample = 0, interval = -1.
                        this.sample = 0;
                    }

                    @Override
                    public final int getSample() {
                        return 0;
                    }

                    @Override
                    public final int resolveInterval(final int defaultValue) {
                        return defaultValue;
                    }
                }
            } : matchRules;
        } catch (Throwable e) {
            // Any Throwable, Errors included, ends in null rather than propagating.
            return null;
        }
    }

    @Nullable
    public SampleSetting match(Map<String, String> filterArgs) {
        // Groups are tried in sorted order and the first non-null setting wins; a null filterArgs
        // yields null for every group.
        for (KeyGroup group : groups) {
            SampleSetting result;
            if (filterArgs == null) {
                result = null;
            } else {
                StringBuilder sb;
                if (group.patterns == null) {
                    sb = new StringBuilder(Math.max(16, group.keyParts.length * 8));
                    for (int i = 0; i < group.keyParts.length; i++) {
                        String keyValue = filterArgs.get(group.keyParts[i]);
                        // Every value gets a leading backtick and a missing argument appends
                        // "null"; pkg = "a" with evt absent builds "`a`null".
                        sb.append('`').append(keyValue);
                    }
                } else {
                    sb = new StringBuilder(Math.max(16, group.keyParts.length * 16));
                    for (int i = 0; i < group.keyParts.length; i++) {
                        String keyPart = group.keyParts[i];
                        KeyGroup.KeyPattern pattern = group.patterns[i];
                        if (pattern == null) {
                            String keyValue = filterArgs.get(keyPart);
                            sb.append('`').append(keyValue);
                        } else {
                            String keyValue = filterArgs.get(pattern.getPrefix());
                            // An absent pattern argument contributes nothing, not even a backtick.
                            if (keyValue != null) {
                                if (pattern.separator == null) {
                                    pattern.separator = pattern.mKey.substring(pattern.mKey.indexOf('[') + 1, pattern.mKey.indexOf('|'));
                                }
                                // The backslash makes a one-character separator literal in the
                                // regex split; "1.2.3" split on '.' gives {"1", "2", "3"}.
                                String[] parts = keyValue.split("\\" + pattern.separator); // seperator might be .
                                for (int idx : pattern.getIndexes()) {
                                    // Indexes past the end append "null"; "1.2" with indexes 0,2
                                    // adds "`1`null".
                                    sb.append('`').append(idx < parts.length ? parts[idx] : null);
                                }
                            }
                        }
                    }
                }
                // Drops the leading backtick; if nothing was appended the lookup key is null.
                String k = sb.length() == 0 ? null : sb.substring(1);
                result = group.settings.get(k);
            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public MatchRules(String pkg, String version, boolean release, JSONObject json) throws JSONException {
        JSONObject hit = json.optJSONObject("hit");
        // A missing hit or vmap leaves groups empty.
        if (hit == null) {
            return;
        }
        hit.optInt("vid", 0);

        JSONArray vmap = hit.optJSONArray("vmap");
        if (vmap == null) {
            return;
        }
        // Name that a package-version entry must carry, e.g. "app-1.2".
        String vValue = (pkg + "-" + version);
        JSONArray release_config = null;
        JSONArray trial_config = null;
        JSONArray pkg_config = null;
        JSONArray pkgVersion_config = null;
        JSONArray common_config = null;
        int vCount = vmap.length();
        for (int i = 0; i < vCount; i++) {
            JSONObject v = vmap.optJSONObject(i);
            if (v == null) {
                continue;
            }
            String name = v.optString("name");
            if (name == null) {
                continue;
            }
            JSONArray config = v.optJSONArray("config");
            if (config == null) {
                continue;
            }
            // Tests go from most to least specific, so each entry fills one slot; a later entry
            // with the same name replaces an earlier one.
            if (name.equals(vValue)) {
                pkgVersion_config = config;
            } else if (name.equals(pkg)) {
                pkg_config = config;
            } else if ( release  ? name.equals("release") : name.equals("trial")) {
                if (release) {
                    release_config = config;
                } else {
                    trial_config = config;
                }
            } else if (name.equals("common")) {
                common_config = config;
            }
        }

        Map<String, KeyGroup> groupMap = new HashMap<>();
        // Applied from lowest to highest priority, so later configs overwrite values set earlier
        // for the same group and type. Only one of release and trial can be set, so the fallback
        // just picks whichever exists.
        JSONArray[] priorityConfig = new JSONArray[]{common_config, release_config == null ? trial_config : release_config, pkg_config, pkgVersion_config};
        for (JSONArray pConfig : priorityConfig) {
            if (pConfig != null) {
                int length = pConfig.length();
                for (int i = 0; i < length; i++) {
                    JSONObject oneConfig = pConfig.optJSONObject(i);
                    // A non-object item leaves oneConfig null, and this call then throws
                    // NullPointerException.
                    JSONArray keyParts = oneConfig.optJSONArray("key");
                    if (keyParts != null) {
                        // Groups are merged by the array's JSON text, so identical key arrays in
                        // different configs share one group.
                        String key = keyParts.toString();
                        KeyGroup group = groupMap.get(key);
                        if (group == null) {
                            String[] strings = new String[keyParts.length()];
                            for (int j = 0; j < strings.length; j++) {
                                // Non-string elements become their string form; null elements
                                // become empty.
                                strings[j] = keyParts.optString(j, "");
                            }
                            group = new KeyGroup(key, strings);
                            groupMap.put(key, group);
                        }
                        JSONObject sample = oneConfig.optJSONObject("sample");
                        if (sample != null) {
                            Iterator<String> iterator = sample.keys();
                            while (iterator.hasNext()) {
                                String type = iterator.next();
                                int value = sample.optInt(type, -1);
                                // -1 means absent, so -1 cannot be configured explicitly;
                                // non-integer values also come back as -1 and are skipped.
                                if (value != -1) {
                                    SampleSetting setting = group.settings.get(type);
                                    if (setting == null) {
                                        setting = new SampleSetting(type);
                                        group.settings.put(type, setting);
                                    }
                                    setting.sample = value;
                                }
                            }
                        }

                        JSONObject interval = oneConfig.optJSONObject("interval");
                        if (interval != null) {
                            Iterator<String> iterator = interval.keys();
                            while (iterator.hasNext()) {
                                String type = iterator.next();
                                int value = interval.optInt(type, -1);
                                if (value != -1) {
                                    SampleSetting setting = group.settings.get(type);
                                    if (setting == null) {
                                        setting = new SampleSetting(type);
                                        group.settings.put(type, setting);
                                    }
                                    // Stored as the configured value times 1000; 30 becomes 30000.
                                    setting.interval = value * 1000;
                                }
                            }
                        }

                    }
                }
            }
        }
        Collection<KeyGroup> listCollection = groupMap.values();
        KeyGroup[] groups = listCollection.toArray(new KeyGroup[listCollection.size()]);
        // Sorting makes match order independent of HashMap iteration order.
        Arrays.sort(groups, KeyGroup.sortComparator());
        this.groups = groups;
    }
}
