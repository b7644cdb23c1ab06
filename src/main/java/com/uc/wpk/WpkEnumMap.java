/*
 * Builds two int tables once, during class initialization, and never changes them after that.
 * featureSwitchMap gets the values 1 through 13 for thirteen named WpkFeature constants; any slot
 * not assigned stays 0. ordinalMap has a fixed length of 40, and every index from 0 to 39 receives
 * a distinct value from 1 to 40, so none of its slots stays 0. The values are assigned out of
 * index order, so the mapping is not monotonic.
 */
package com.uc.wpk;

// Lookup tables mapping enum ordinals to switch case indices
final class WpkEnumMap {
    /**
     * One slot per entry of WpkFeature.allValues(); a slot not assigned below keeps the default 0,
     * which differs from every assigned case number.
     */
    static final int[] featureSwitchMap = new int[WpkFeature.allValues().length];
    static final int[] ordinalMap;
    
    static {
        // If this constant no longer exists at run time, NoSuchFieldError is caught here, its slot
        // stays 0 and the remaining assignments still run.
        try {
            featureSwitchMap[WpkFeature.LogEntryPoint.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.Delay.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.DataSampling.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FileLogCacheAndSampling.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.LogUploadByCallbackPull.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.DataEncoder.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.DataPriority.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.DataSaver.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FileSampling.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FileGZEncode.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FilePriority.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FileChkFlowNetwork.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureSwitchMap[WpkFeature.FileUploadByHTTP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // The result is discarded; calling a static method forces Logger2 to be loaded and
        // initialized before ordinalMap is built.
        Logger2.allValues();
        // The fixed length of 40 is exactly covered by the assignments below: indices 0 through 39
        // each appear once.
        ordinalMap = new int[40];
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[5] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Index 35 gets case 4 ahead of indices 3 and 4, so a lookup must use this table rather
        // than assume case = index + 1.
        try {
            ordinalMap[35] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[4] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[2] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[16] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[17] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[37] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[18] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[19] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[20] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[21] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[22] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[23] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[24] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[25] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Index 26 is skipped here and filled later with 28, so 27 maps to 19 and 28 to 20.
        try {
            ordinalMap[27] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[28] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[29] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[34] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[30] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[31] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[32] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[38] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[39] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[26] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[6] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[7] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[8] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[9] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[10] = 33;
        } catch (NoSuchFieldError e) {
        }
        // Indices 12 and 11 are assigned in swapped order, giving 12 case 34 and 11 case 35.
        try {
            ordinalMap[12] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[11] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[13] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[14] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[15] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[33] = 39;
        } catch (NoSuchFieldError e) {
        }
        // With this last entry every value from 1 to 40 has been used exactly once.
        try {
            ordinalMap[36] = 40;
        } catch (NoSuchFieldError e) {
        }
    }
}
