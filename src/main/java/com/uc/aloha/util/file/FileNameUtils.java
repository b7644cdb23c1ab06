package com.uc.aloha.util.file;

/**
 * Names of the files the SDK writes for a material.
 */
public class FileNameUtils {

    /**
     * The file name of a music material's audio: "<musicId>.mp3", or "<musicId>_cut.mp3" for its
     * trimmed part.
     */
    public static String buildCutFileName(String musicId, boolean cut) {
        // E.g. id "42" gives "42.mp3", or "42_cut.mp3" when cut.
        return musicId + (cut ? "_cut" : "") + ".mp3";
    }
}
