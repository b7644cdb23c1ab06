package com.uc.platform.home.feeds.ui.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.uc.sdk.cms.CMSService;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a key string to one of a fixed set of colors; the set is loaded once from the
 * "ch_shop_colors" config, falling back to the built-in defaults.
 */
public final class ShopColorPalette {

    List<Integer> colors = new ArrayList<>();
    private static ShopColorPalette instance;

    /**
     * default color value
     * #FF9F6D5D  #FFA0814B  #FF6B835D  #FF60A2A4
     * separator character: |
     */
    @SuppressWarnings("SpellCheckingInspection")//suppress warnings for colors
    String defaultColors = "FF9F6D5D|FFA0814B|FF6B835D|FF60A2A4";

    public static ShopColorPalette getInstance() {
        if (instance == null) {
            instance = new ShopColorPalette();
        }
        return instance;
    }

    /**
     * gradient drawable of certain color with alpha by index
     *
     * @param keyString keyString, used to calculate color index
     * @return drawable
     */
    public final GradientDrawable createGradientDrawable(String keyString) {
        loadColors();

        int colorIndex = ColorIndexHelper.bucketIndex(TextUtils.isEmpty(keyString) ? "" : keyString, colors.size());
        int baseColor = colors.get(colorIndex);
        // Colors are stored as 24-bit RGB, so adding 0x66000000 sets alpha to 0x66 and 0xFF000000
        // makes them opaque; e.g. 0x9F6D5D gives 0x669F6D5D at the top and 0xFF9F6D5D at the
        // bottom.
        int[] rbg = new int[]{baseColor + 0x66000000, baseColor + 0xFF000000};
        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, rbg);
    }

    /**
     * get color by index
     *
     * @param keyString keyString, used to calculate color index
     * @return color
     */
    public final int getColor(String keyString) {
        loadColors();

        int colorIndex = ColorIndexHelper.bucketIndex(TextUtils.isEmpty(keyString) ? "" : keyString, colors.size());
        // The stored value has no alpha byte, so the color is returned fully opaque.
        return colors.get(colorIndex) + 0xFF000000;
    }


    private void loadColors() {
        // Loaded once; later changes to the config are not picked up while the list is non-empty.
        if (!colors.isEmpty()) {
            return;
        }

        String configColors = CMSService.getInstance().getDataConfigJson("ch_shop_colors");

        parseColors(TextUtils.isEmpty(configColors) ? defaultColors : configColors);

        // A config string in which no entry parses leaves the list empty, which would break the
        // index lookup, so the defaults are used instead.
        if (colors.isEmpty()) {//if config error
            parseColors(defaultColors);
        }
    }

    private void parseColors(String colorStr) {
        String[] colorValue = colorStr.split("\\|");
        for (String c : colorValue) {
            int color;
            try {
                //Compatible with # prefixed colors
                color = Integer.parseInt(c.substring(Math.max(0, c.length() - 6)), 16);
            } catch (Exception e) {
                // Unparsable entries are skipped, so one bad entry does not discard the rest.
                continue;
            }
            colors.add(color);
        }
    }
}
