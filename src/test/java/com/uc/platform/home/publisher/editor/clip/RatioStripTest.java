/*
 * Hosts a SwitchRatioView as the content of a plain activity and checks its ratio strip. relayout
 * idles the main looper and lays the strip out at 1080 by 200 so the list binds view holders;
 * label reads the ratio text of the entry at a position. The feed test sets the source and a
 * ratio, checks the six entries and the highlight, then taps entry 2 and checks both the ratio
 * handed to the listener and the moved highlight. The album test checks only that the strip is
 * hidden.
 */
package com.uc.platform.home.publisher.editor.clip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ratio.SwitchRatioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The crop ratio strip: which ratios each entry offers, the current one highlighted, a tap hands on its ratio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class RatioStripTest {

    /**
     * Set by each test before relayout or label is called.
     */
    private SwitchRatioView strip;

    private void relayout() {
        // Idling first applies updates posted by the setters before the strip is measured.
        shadowOf(Looper.getMainLooper()).idle();
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
    }

    private TextView label(int position) {
        RecyclerView list = strip.findViewById(R.id.rv_publish_edit_clip_ratio);
        // Throws if the strip has not been laid out, since there is then no holder for the
        // position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_publisher_editor_clip_ratio);
    }

    @Test
    public void feedEntryOffersEveryRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        strip = new SwitchRatioView(activity);
        List<Integer> chosen = new ArrayList<>();
        strip.setSwitchRatioListener(chosen::add);
        activity.setContentView(strip);
        strip.setClipFrom(SwitchRatioView.CLIP_FROM_FEED);
        // Setting ONE_BY_ONE before layout is what makes entry 1 the highlighted one.
        strip.setRatioType(SwitchRatioView.ONE_BY_ONE);
        relayout();

        RecyclerView list = strip.findViewById(R.id.rv_publish_edit_clip_ratio);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("原图", label(0).getText().toString());
        assertEquals("16:9", label(4).getText().toString());
        // The highlight is the text colour; entries not chosen are white, as checked after the
        // tap.
        int yellow = ContextCompat.getColor(activity, R.color.yellow90);
        assertEquals(yellow, label(1).getCurrentTextColor());

        // Taps are throttled to one per 300 ms; start past any earlier tap.
        try { Thread.sleep(400); } catch (InterruptedException ignored) { }
        // Entry 2 is reported as FOUR_BY_THREE.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Relayout after the tap so rebinding applies the new colours.
        relayout();
        assertEquals(Integer.valueOf(SwitchRatioView.FOUR_BY_THREE), chosen.get(0));
        assertEquals(yellow, label(2).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.white), label(1).getCurrentTextColor());
    }

    @Test
    public void albumEntryHidesTheStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        strip = new SwitchRatioView(activity);
        // No layout is needed: setClipFrom alone sets the visibility.
        strip.setClipFrom(SwitchRatioView.CLIP_FROM_ALBUM);
        assertEquals(View.GONE, strip.getVisibility());
    }
}
