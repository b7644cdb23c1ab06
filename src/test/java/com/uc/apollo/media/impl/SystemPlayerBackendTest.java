package com.uc.apollo.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.WebPageApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Apollo's system player backend (SystemMediaPlayer) plays a source through the platform player; for an HLS playlist it
 *  learns the media type from the parse thread and takes the playlist's length when the platform player has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemPlayerBackendTest {

    /** What the backend's client hears. */
    static final class Client extends PlayerListener.Request {
        final List<Integer> mediaTypes = new ArrayList<>();
        int duration = Integer.MIN_VALUE;

        @Override
        public void onInfo(int id, int duration, int width, int height) {
            this.duration = duration;
        }

        @Override
        public void onDurationChanged(int id, int duration) {
            this.duration = duration;
        }

        @Override
        public void onEvent(int id, int what, int arg, Object obj) {
            if (what == 72) {
                mediaTypes.add(arg);
            }
        }
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    static SystemMediaPlayer open(String url, Client client) throws Exception {
        SystemMediaPlayer player = SystemMediaPlayer.create(7);
        player.addListener(client);
        player.setDataSource(RuntimeEnvironment.getApplication(), new DataSourceURI(Uri.parse(url), null, null));
        player.prepareAsync();
        return player;
    }

    /** Puts a playlist on the local page server and gives its address. */
    private static String publish(String path, String playlist) throws Exception {
        WebPageApi.install();
        HttpURLConnection c = (HttpURLConnection) new URL(WebPageApi.pageUrl(path)).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(playlist.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return WebPageApi.pageUrl(path);
    }

    @Test
    public void anHlsPlaylistPlaysWithThePlaylistsLength() throws Exception {
        String url = publish("hls/noodles.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXTINF:8.5,\nb.ts\n#EXT-X-ENDLIST\n");
        // the platform player knows no length for the stream
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(-1, 100));

        Client client = new Client();
        SystemMediaPlayer player = open(url, client);
        TestHost.waitWhilePlaying(() -> !client.mediaTypes.isEmpty() && client.duration == 18_500);
        assertEquals(List.of(MediaType.M3U8.value), client.mediaTypes);

        assertTrue(player.start());
        assertTrue(player.isPlaying());
        assertEquals(MediaPlayerState.STARTED, player.getState());
        player.release();
    }

    @Test
    public void aLiveStreamFoundAfterThePlayerIsPreparedHasNoLength() throws Exception {
        String url = publish("hls/live.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n");
        // the platform player prepares at once with a length, before the playlist is read
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30_000, 0));

        Client client = new Client();
        SystemMediaPlayer player = open(url, client);
        TestHost.waitWhilePlaying(() -> !client.mediaTypes.isEmpty());
        assertEquals(List.of(MediaType.M3U8_LIVE.value), client.mediaTypes);
        // a live stream's length is -1, as when the playlist is read before the player prepares
        assertEquals(-1, client.duration);
        player.release();
    }

    @Test
    public void aFileThatIsNoPlaylistKeepsThePlayersLength() throws Exception {
        WebPageApi.install();
        String url = WebPageApi.pageUrl("video/dumplings.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(42_000, 100));

        Client client = new Client();
        SystemMediaPlayer player = open(url, client);
        // the server has no such file: the parse fails and the platform player's length stands
        TestHost.waitWhilePlaying(() -> !client.mediaTypes.isEmpty() && client.duration == 42_000);
        assertEquals(List.of(MediaType.PARSE_FAILURE.value), client.mediaTypes);
        player.release();
    }
}
