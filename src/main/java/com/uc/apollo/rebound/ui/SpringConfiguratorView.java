/*
 * Builds a slide-up panel that lets a user pick a spring configuration from the registry and tune
 * its tension and friction live. The constructor builds the whole view tree in code, fills the
 * spinner from ConfigRegistry and parks the panel at its lowered position. Choosing a spinner item
 * copies that config's values onto the two seek bars. Moving a seek bar writes the new tension or
 * friction straight into the selected SpringConfig and updates its label. A separate spring drives
 * the panel's vertical offset: touching the handle flips the spring's end value between 0 and 1,
 * and each spring update maps that value onto a translation between startTranslationY and
 * endTranslationY.
 */
package com.uc.apollo.rebound.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.uc.apollo.rebound.ConfigRegistry;
import com.uc.apollo.rebound.Spring;
import com.uc.apollo.rebound.SpringConfig;
import com.uc.apollo.rebound.SpringListener;
import com.uc.apollo.rebound.SpringSystem;
import com.uc.apollo.rebound.SpringUnitConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpringConfiguratorView extends FrameLayout {

    private final ConfigAdapter adapter;
    /**
     * Drives only the panel's slide position, not the configs being edited; a value of 0 means
     * raised and 1 means lowered.
     */
    private final Spring spring;

    private SeekBar frictionSeekBar;
    private SeekBar tensionSeekBar;
    private TextView frictionLabel;
    private TextView tensionLabel;
    private Spinner configSpinner;

    private final int mTextColor;

    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 100.0 shows as "100" and 12.34
     * as "12.3".
     */
    private static final DecimalFormat valueFormat = new DecimalFormat("#.#");

    /**
     * Parallel to adapter.items: entry i is the config whose label sits at spinner position i,
     * which is how ItemSelectListener finds the config from a position.
     */
    private final List<SpringConfig> configs = new ArrayList<SpringConfig>();
    /**
     * Pixel offsets for spring values 0 and 1; translation grows downward, so the 280 dp end
     * offset pushes the panel furthest down.
     */
    private final float startTranslationY;
    private final float endTranslationY;
    private final ConfigRegistry registry;
    /**
     * The config the seek bars edit, set by ItemSelectListener when a spinner item is chosen.
     */
    private SpringConfig selectedConfig;

    public SpringConfiguratorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private SpringConfiguratorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        SpringSystem springSystem = SpringSystem.create();
        registry = ConfigRegistry.getInstance();
        mTextColor = Color.argb(255, 225, 225, 225);
        adapter = new ConfigAdapter(context);
        Resources res = getResources();
        startTranslationY = DimensionUtil.dpToPx(40, res);
        endTranslationY = DimensionUtil.dpToPx(280, res);
        spring = springSystem.createSpring();
        // Starting at rest at 1 matches the setTranslationY(endTranslationY) at the end of the
        // constructor, so the panel opens lowered with no animation.
        spring.setCurrentValue(1).setEndValue(1).addListener(new SpringUpdateListener());

        Resources resources = getResources();
        int _5 = DimensionUtil.dpToPx(5, resources);
        int _10 = DimensionUtil.dpToPx(10, resources);
        int _20 = DimensionUtil.dpToPx(20, resources);

        // Zero width with weight 1 lets each seek bar take whatever row width the 50 dp label
        // beside it leaves; both seek bars share this one instance.
        TableLayout.LayoutParams seekParams = new TableLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        seekParams.setMargins(0, 0, _5, 0);

        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtil.dpToPx(300, resources)
        ));

        // Translucent black backdrop that starts 20 dp below the container top, so the upper half
        // of the 40 dp tall handle sticks out above it.
        FrameLayout overlay = new FrameLayout(context);
        LayoutParams overlayParams = DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        overlayParams.setMargins(0, _20, 0, 0);
        overlay.setLayoutParams(overlayParams);
        overlay.setBackgroundColor(Color.argb(100, 0, 0, 0));
        container.addView(overlay);

        configSpinner = new Spinner(context, Spinner.MODE_DIALOG);
        LayoutParams spinnerParams = DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        spinnerParams.gravity = Gravity.TOP;
        spinnerParams.setMargins(_10, _10, _10, 0);
        configSpinner.setLayoutParams(spinnerParams);
        overlay.addView(configSpinner);

        // Column holding the tension and friction rows, pinned to the overlay's bottom with 80 dp
        // of space below it.
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams llp = DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        llp.setMargins(0, 0, 0, DimensionUtil.dpToPx(80, resources));
        llp.gravity = Gravity.BOTTOM;
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        overlay.addView(linearLayout);

        FrameLayout.LayoutParams layoutParams = DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(_10,_10,_10,_20);

        LinearLayout innerContainer = new LinearLayout(context);
        innerContainer.setPadding(_10, _10, _10, _10);
        innerContainer.setLayoutParams(layoutParams);
        innerContainer.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(innerContainer);

        tensionSeekBar = new SeekBar(context);
        tensionSeekBar.setLayoutParams(seekParams);
        innerContainer.addView(tensionSeekBar);
        tensionLabel = new TextView(getContext());
        tensionLabel.setTextColor(mTextColor);
        LayoutParams plp = DimensionUtil.createLayoutParams(
            DimensionUtil.dpToPx(50, resources),
            LayoutParams.MATCH_PARENT
        );
        tensionLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tensionLabel.setLayoutParams(plp);
        tensionLabel.setMaxLines(1);
        innerContainer.addView(tensionLabel);

        LinearLayout innerContainer2 = new LinearLayout(context);
        FrameLayout.LayoutParams FilledLayoutParams = DimensionUtil.createLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        FilledLayoutParams.setMargins(_10, _10, _10, _20);
        innerContainer2.setPadding(_10, _10, _10, _10);
        innerContainer2.setLayoutParams(FilledLayoutParams);
        innerContainer2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(innerContainer2);
        frictionSeekBar = new SeekBar(context);
        frictionSeekBar.setLayoutParams(seekParams);
        innerContainer2.addView(frictionSeekBar);
        frictionLabel = new TextView(getContext());
        frictionLabel.setTextColor(mTextColor);
        LayoutParams llp1 = DimensionUtil.createLayoutParams(
            DimensionUtil.dpToPx(50, resources),
            LayoutParams.MATCH_PARENT
        );
        frictionLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        frictionLabel.setLayoutParams(llp1);
        frictionLabel.setMaxLines(1);
        innerContainer2.addView(frictionLabel);

        // Tap target for showing and hiding the panel; it is added to the container last, so it
        // draws above the overlay.
        View handle = new View(context);
        FrameLayout.LayoutParams handleLayoutParams = DimensionUtil.createLayoutParams(
                DimensionUtil.dpToPx(60, resources),
                DimensionUtil.dpToPx(40, resources)
        );
        handleLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        handle.setLayoutParams(handleLayoutParams);
        handle.setOnTouchListener(new ToggleTouchListener());
        handle.setBackgroundColor(Color.argb(255, 0, 164, 209));
        container.addView(handle);

        addView(container);

        SeekListener seekListener = new SeekListener();
        // SeekListener and ItemSelectListener both scale by 100000, so this max must stay in step
        // with the divisor used there.
        tensionSeekBar.setMax(100000);
        tensionSeekBar.setOnSeekBarChangeListener(seekListener);
        frictionSeekBar.setMax(100000);
        frictionSeekBar.setOnSeekBarChangeListener(seekListener);
        configSpinner.setAdapter(adapter);
        configSpinner.setOnItemSelectedListener(new ItemSelectListener());
        // Runs after the adapter and the selection listener are attached, so the initial selection
        // can reach ItemSelectListener and fill the seek bars.
        refreshConfigs();
        setTranslationY(endTranslationY);
    }

    final class SpringUpdateListener implements SpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) spring.getCurrentValue();
            // Linear map from spring value to offset: with offsets of 40 dp and 280 dp, a value of
            // 0.5 lands at 0.5 * 240 + 40 = 160 dp, and overshoot past 0 or 1 moves the panel
            // beyond either end.
            float mappedValue = (float) value * (endTranslationY - startTranslationY) + startTranslationY;
            setTranslationY(mappedValue);
        }

        @Override
        public void onSpringAtRest(Spring spring) {}

        @Override
        public void onSpringActivate(Spring spring) {}

        @Override
        public void onSpringEndStateChange(Spring spring) {}
    }

    final class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (seekBar == tensionSeekBar) {
                // Edits selectedConfig in place; it is the same instance held as a key in the
                // registry's map, so the change is seen by anything else holding that object.
                SpringConfig springConfig = selectedConfig;
                // progress 0..100000 maps to a tension slider value of 0..200
                double value = i * 200.0F / 100000.0F + 0.0F;
                // For progress 50000 the slider value is 100; the label shows that slider value,
                // while the config receives the tension returned by SpringUnitConverter.
                springConfig.tension = SpringUnitConverter.toTension(value);
                String formattedValue = valueFormat.format(value);
                tensionLabel.setText("T:" + formattedValue);
            }
            if (seekBar == frictionSeekBar) {
                SpringConfig springConfig = selectedConfig;
                // progress 0..100000 maps to a friction slider value of 0..50
                double value = i * 50.0F / 100000.0F + 0.0F;
                // Progress 50000 gives a friction slider value of 25, shown as "F:25".
                springConfig.friction = SpringUnitConverter.toFriction(value);
                String formattedValue = valueFormat.format(value);
                frictionLabel.setText("F:" + formattedValue);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    final class ItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i picks the right config only because refreshConfigs fills configs and
            // adapter.items in the same order.
            selectedConfig = configs.get(i);
            SpringConfig selectedConfig = SpringConfiguratorView.this.selectedConfig;
            // convert the config's values back to slider values, then to seek bar progress
            double tension = selectedConfig.tension;
            // Zero tension maps to slider 0; otherwise, for example, tension 194 becomes (194 -
            // 194) / 3.62 + 30 = 30, which is progress 30 * 100000 / 200 = 15000.
            float tensionValue = (float) (tension == 0.0 ? 0.0 : (tension - 194.0) / 3.62 + 30.0);
            int tensionProgress = Math.round((tensionValue - 0.0F) * 100000.0F / 200.0F);
            double friction = selectedConfig.friction;
            // Friction 25 becomes 8 + 0 / 3 = 8, which is progress 8 * 100000 / 50 = 16000; zero
            // friction stays at 0.
            float frictionValue = (float) (friction != 0.0 ? 8.0 + (friction - 25.0) / 3.0 : 0.0);
            int frictionProgress = Math.round((frictionValue - 0.0F) * 100000.0F / 50.0F);
            // A progress change fires SeekListener, which converts the slider values back and
            // stores them into selectedConfig, so the config ends up holding the rounded
            // round-trip values.
            tensionSeekBar.setProgress(tensionProgress);
            frictionSeekBar.setProgress(frictionProgress);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
    }

    final class ToggleTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Only touch-down toggles: an end value of exactly 1 becomes 0, and any other value
            // becomes 1.
            if (action == MotionEvent.ACTION_DOWN) {
                double endValue = spring.endValue;
                spring.setEndValue(endValue == 1 ? 0 : 1);
            }
            // Returning true claims the whole gesture, so the later move and up events also come
            // here and are ignored.
            return true;
        }
    }

    /**
     * Rebuilds the spinner entries: every registry config except the default, in the map's
     * iteration order, then the default config last with its label looked up from the map. Labels
     * and configs are appended in lockstep so their indexes line up.
     */
    private void refreshConfigs() {
        Map<SpringConfig,String> configMap = registry.springConfigMap;
        // Read-only view of the registry's map, so nothing here can change it while it is being
        // iterated.
        configMap = Collections.unmodifiableMap(configMap);
        // Both lists are emptied before refilling, and the notify makes the spinner drop stale
        // rows at once.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        configs.clear();

        for (Map.Entry<SpringConfig, String> entry : configMap.entrySet()) {
            SpringConfig config = entry.getKey();
            if (config != SpringConfig.defaultConfig) {
                configs.add(config);
                adapter.add(entry.getValue());
            }
        }

        adapter.add(configMap.get(SpringConfig.defaultConfig));
        configs.add(SpringConfig.defaultConfig);
        adapter.notifyDataSetChanged();

        // configs always holds at least the default entry here, so the first item gets selected.
        if (configs.size() > 0) {
            configSpinner.setSelection(0);
        }
    }

    /**
     * Serves the label strings to the spinner, with positions used as item ids. getView styles a
     * TextView only when it creates one and reuses any view passed in, so each row keeps its
     * padding and color.
     */
    final class ConfigAdapter extends BaseAdapter {
        final List<String> items;
        private final Context mContext;

        /**
         * Notifies on every add, so the spinner refreshes after each label.
         */
        public void add(String item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                textView = new TextView(mContext);
                textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT)
                );
                int pad = DimensionUtil.dpToPx(12, getResources());
                textView.setPadding(pad, pad, pad, pad);
                textView.setTextColor(mTextColor);
            } else {
                textView = (TextView) view;
            }
            textView.setText(items.get(i));
            return textView;
        }

        public ConfigAdapter(Context mContext) {
            this.mContext = mContext;
            this.items = new ArrayList<String>();
        }
    }

}
