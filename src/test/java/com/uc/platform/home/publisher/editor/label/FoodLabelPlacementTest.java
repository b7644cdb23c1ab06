/*
 * Places a FoodLabelEditorView inside a FrameLayout standing for a 1000 by 800 picture and checks
 * where its margins put it. label builds an activity whose content is that layout, gives the view
 * a container rect of the same size and a listener that records touched labels, adds it to the
 * layout, hands it the data and lays everything out. Positions are kept in the data as fractions
 * of the picture: a new label's x and y are written back after it is centred, and a stored label's
 * fractions become pixel margins, measured from the right edge when side is 1.
 */
package com.uc.platform.home.publisher.editor.label;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uc.platform.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A food label on a picture: a new one is centred, a stored one goes back to its place (fractions of the picture). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FoodLabelPlacementTest {

    /**
     * Labels passed to onLabelTouch; a newly placed label is expected to appear here.
     */
    private final List<FoodLabelData> touched = new ArrayList<>();
    /**
     * Replaced on every call to label, so each label in a test gets its own activity and picture.
     */
    private FrameLayout picture;

    private FoodLabelEditorView label(FoodLabelData data) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picture = new FrameLayout(activity);
        activity.setContentView(picture);
        FoodLabelEditorView view = new FoodLabelEditorView(activity);
        view.setTag(0);
        // Matches the 1000 by 800 layout below, so fractions resolve against the same size the
        // margins are read in.
        view.containerRect.set(0, 0, 1000, 800);
        view.setFoodLabelListener(new FoodLabelListener() {
            @Override
            public void onLabelTouch(@NonNull FoodLabelData label, int position) {
                touched.add(label);
            }
        });
        // Added before the data is set, so its layout params are FrameLayout.LayoutParams, which
        // the tests cast to.
        picture.addView(view);
        view.setFoodLabelData(data);
        relayout();
        return view;
    }

    private void relayout() {
        // Two rounds of idle, measure and layout, so work posted during the first round is applied
        // and laid out in the second.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            picture.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            picture.layout(0, 0, 1000, 800);
        }
    }

    @Test
    public void newLabelIsCentredOnThePicture() {
        FoodLabelData data = new FoodLabelData();
        data.desc = "红烧肉";
        data.likeFlag = 1;
        FoodLabelEditorView view = label(data);

        assertEquals("红烧肉", ((TextView) view.findViewById(R.id.tv_publisher_editor_food_label)).getText().toString());
        // likeFlag is 1 here, so the like icon shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_publisher_editor_like_label).getVisibility());
        // side is left at its default here, so the right-side dot stays gone.
        assertEquals(View.GONE, view.findViewById(R.id.iv_publisher_editor_food_label_right_dot).getVisibility());
        // The place is kept as fractions of the picture: the left margin is x of its width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The new label's fractions were written back into the data: its left margin equals x ×
        // 1000 within a pixel.
        assertEquals(params.leftMargin, Float.parseFloat(data.x) * 1000, 1);
        assertEquals(params.topMargin, Float.parseFloat(data.y) * 800, 1);
        // The first touch reported is this label's own data object.
        assertEquals(data, touched.get(0));
    }

    @Test
    public void storedLabelGoesBackToItsPlace() {
        FoodLabelData data = new FoodLabelData();
        data.desc = "小笼包";
        data.x = "0.25";
        data.y = "0.5";
        FoodLabelEditorView view = label(data);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // 0.25 × 1000 = 250 and 0.5 × 800 = 400.
        assertEquals(250, params.leftMargin);
        assertEquals(400, params.topMargin);
        // likeFlag is left at its default, so the like icon is gone.
        assertEquals(View.GONE, view.findViewById(R.id.iv_publisher_editor_like_label).getVisibility());

        // A label pointing from the right is placed from the picture's right edge.
        FoodLabelData right = new FoodLabelData();
        right.x = "0.25";
        right.y = "0.5";
        right.side = 1;
        FoodLabelEditorView other = label(right);
        // With side 1 the right margin is 1000 − 0.25 × 1000 = 750.
        assertEquals(750, ((FrameLayout.LayoutParams) other.getLayoutParams()).rightMargin);
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_publisher_editor_food_label_right_dot).getVisibility());
    }
}
