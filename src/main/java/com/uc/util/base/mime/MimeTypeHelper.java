/*
 * Maps lower-case file extensions to MIME types in one shared instance built at class load, and
 * answers whether a name is audio or video. A name is judged first as a MIME type, then by its
 * extension: one with a dot or slash is taken as a file name or URL and cut down to its last
 * segment's extension, any other as a bare extension. The media check uses its own extension list,
 * not the map.
 */
package com.uc.util.base.mime;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File extensions to MIME types for the web resources a page loads, and which of them are audio
 * or video.
 */
public final class MimeTypeHelper {
    private static final MimeTypeHelper INSTANCE = new MimeTypeHelper();
    /**
     * Holds exactly the extensions the table maps to an audio, video or HLS playlist type;
     * changing one list without the other makes isMediaFile and the map disagree.
     */
    private static final String[] MEDIA_EXTENSIONS = {"mp3", "m4a", "aac", "ogg", "oga", "wav", "flac", "amr", "mid", "midi",
            "mp4", "m4v", "3gp", "3gpp", "webm", "mkv", "mov", "avi", "flv", "ts", "m3u8", "wmv", "wma"};

    /**
     * Keys are lower-case extensions without the dot; the map is public and mutable, so any change
     * is seen by every user of the shared instance.
     */
    public final Map<String, String> extensionToMimeType = new HashMap<>();

    private MimeTypeHelper() {
        // Pairs of extension then type, so the array must have an even length or the loop reads
        // past its end.
        String[] table = {"html", "text/html", "htm", "text/html", "css", "text/css", "js", "application/javascript",
                "json", "application/json", "txt", "text/plain", "xml", "text/xml", "svg", "image/svg+xml",
                "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "jpe", "image/jpeg", "gif", "image/gif",
                "bmp", "image/bmp", "webp", "image/webp", "ico", "image/x-icon", "woff", "font/woff", "woff2", "font/woff2",
                "ttf", "font/ttf", "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "ogg", "audio/ogg",
                "oga", "audio/ogg", "wav", "audio/x-wav", "flac", "audio/flac", "amr", "audio/amr", "mid", "audio/midi",
                "midi", "audio/midi", "wma", "audio/x-ms-wma", "mp4", "video/mp4", "m4v", "video/mp4", "3gp", "video/3gpp",
                "3gpp", "video/3gpp", "webm", "video/webm", "mkv", "video/x-matroska", "mov", "video/quicktime",
                "avi", "video/x-msvideo", "flv", "video/x-flv", "ts", "video/mp2t", "m3u8", "application/vnd.apple.mpegurl",
                "wmv", "video/x-ms-wmv"};
        for (int i = 0; i < table.length; i += 2) {
            extensionToMimeType.put(table[i], table[i + 1]);
        }
    }

    public static MimeTypeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The extension of the url's last path segment (query and fragment dropped), "" when it has none.
     */
    public static String getFileExtensionFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The fragment is cut first and a '?' counts only when it comes before it; "a/b.mp4?x=1#y"
        // becomes "a/b.mp4" and gives "mp4".
        int end = url.length();
        int fragment = url.indexOf('#');
        if (fragment >= 0) end = fragment;
        int query = url.indexOf('?');
        if (query >= 0 && query < end) end = query;
        String path = url.substring(0, end);
        // Only the last path segment is searched, so "host.com/page" gives "" because "page" has
        // no dot.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The text after the last dot, without lowering its case: "a.tar.gz" gives "gz".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static boolean isMediaType(String mimeType) {
        // The HLS playlist type counts as media although it is neither audio/ nor video/.
        return mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/")
                || "application/vnd.apple.mpegurl".equals(mimeType));
    }

    /**
     * Whether either name (an extension, a file name or url, or a MIME type) is an audio or video file.
     */
    public static boolean isMediaFile(String first, String second) {
        return isMediaName(first) || isMediaName(second);
    }

    private static boolean isMediaName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (isMediaType(name)) {
            return true;
        }
        // A bare name such as "MP4" is used as the extension itself; lowering with Locale.ROOT
        // makes the match the same in every locale.
        String ext = name.indexOf('.') >= 0 || name.indexOf('/') >= 0 ? getFileExtensionFromUrl(name) : name;
        ext = ext.toLowerCase(Locale.ROOT);
        for (String media : MEDIA_EXTENSIONS) {
            if (media.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
