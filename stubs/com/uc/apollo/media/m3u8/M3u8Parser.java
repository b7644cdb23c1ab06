// Stand-in for the Apollo SDK's m3u8 parser (com.uc.apollo.media.m3u8.M3u8Parser; Apollo media SDK, not
// served): reads the source (http(s) with its headers, or a file), and parses an HLS playlist: a master playlist
// is followed to its first variant, a media playlist's #EXTINF segments are laid end to end. A source that does
// not start with #EXTM3U throws ParseException with its first bytes.
package com.uc.apollo.media.m3u8;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class M3u8Parser {
    private static final int MAX_BYTES = 1 << 20;

    private M3u8Parser() {
    }

    public static M3u8Info parse(String uri, Map<String, String> headers) throws ParseException, IOException {
        return parse(uri, headers, 0);
    }

    private static M3u8Info parse(String uri, Map<String, String> headers, int depth) throws ParseException, IOException {
        byte[] data = read(uri, headers);
        String text = new String(data, StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) {
            byte[] start = new byte[Math.min(data.length, 16)];
            System.arraycopy(data, 0, start, 0, start.length);
            throw new ParseException("not a playlist: " + uri, start);
        }
        M3u8Playlist playlist = new M3u8Playlist();
        List<M3u8Segment> segments = new ArrayList<>();
        int pos = 0;
        int pendingDuration = -1;
        boolean variant = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                pendingDuration = Math.round(Float.parseFloat(comma >= 0 ? value.substring(0, comma) : value) * 1000);
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                playlist.mTargetDuration = Integer.parseInt(line.substring(22).trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                playlist.mEndList = true;
            } else if (!line.startsWith("#")) {
                String resolved = URI.create(uri).resolve(line).toString();
                if (variant && depth < 3) {
                    // a master playlist: its first variant is the one played
                    return parse(resolved, headers, depth + 1);
                }
                if (pendingDuration >= 0) {
                    M3u8Segment segment = new M3u8Segment();
                    segment.mUri = resolved;
                    segment.mPos = pos;
                    segment.mDuration = pendingDuration;
                    segment.mTimeOffset = pos;
                    segments.add(segment);
                    pos += pendingDuration;
                    pendingDuration = -1;
                }
            }
        }
        playlist.mSegments = segments.toArray(new M3u8Segment[0]);
        return new M3u8Info(uri, playlist);
    }

    private static byte[] read(String uri, Map<String, String> headers) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0 && out.size() < MAX_BYTES) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
