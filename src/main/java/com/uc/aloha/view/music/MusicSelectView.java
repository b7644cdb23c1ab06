/*
 * Keeps the music list and the adapter's titles in the same order, so one list position indexes
 * both. playing holds the last tapped position, or -1 when none is tapped. The buttons and taps
 * only call the listener, which does the actual playing and choosing.
 */
package com.uc.aloha.view.music;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.material.MusicMaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The music picker: the music list (a tap plays a piece), a button taking the piece played, one
 * for no music, and back.
 */
public class MusicSelectView extends LinearLayout {
    /**
     * Stored as given; nothing in this class reads it.
     */
    public final int from;
    private final ArrayAdapter<String> adapter;
    private final List<MusicMaterialBean> music = new ArrayList<>();
    private Listener listener;
    /**
     * A value of -1 means no piece is marked, and then the OK button does nothing.
     */
    private int playing = -1;

    public MusicSelectView(Activity activity, int from) {
        super(activity);
        this.from = from;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        Button back = new Button(activity);
        back.setText("<");
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        Button none = new Button(activity);
        none.setText("-");
        none.setOnClickListener(v -> {
            if (listener != null) {
                // A null piece means the no-music choice, so listeners must accept null in onUse.
                listener.onUse(null);
            }
        });
        Button use = new Button(activity);
        use.setText("OK");
        use.setOnClickListener(v -> {
            // Uses the last tapped piece. After message 2 resets playing, OK does nothing until
            // another tap.
            if (listener != null && playing >= 0) {
                listener.onUse(music.get(playing));
            }
        });
        bar.addView(back);
        bar.addView(none);
        bar.addView(use);
        addView(bar);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            playing = position;
            if (listener != null) {
                listener.onPlay(music.get(position));
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Appends without replacing, so calling again with the same items lists them twice.
     */
    public void addMusic(List<MusicMaterialBean> items) {
        music.addAll(items);
        for (MusicMaterialBean item : items) {
            // Shown as "title - author", or as the title alone when the author is null.
            adapter.add(item.getTitle() + (item.getAuthor() == null ? "" : " - " + item.getAuthor()));
        }
    }

    /** Message 2: playback paused, no piece is marked as playing. */
    public boolean sendMessage(int type, Params args, Params result) {
        if (type == 2) {
            playing = -1;
            return true;
        }
        return false;
    }

    public interface Listener {
        void onPlay(MusicMaterialBean music);

        void onUse(MusicMaterialBean music);

        void onBack();
    }
}
