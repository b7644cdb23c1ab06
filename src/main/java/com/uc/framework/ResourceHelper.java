/*
 * Static helpers over ResManager: theme drawables and bitmaps (trying a 720p variant first), a
 * night-mode check, resource ids found by reflection, [spstrN] placeholder filling, and
 * pressed/normal state drawables and colours.
 */
package com.uc.framework;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.common.util.android.ContextHolder;
import com.uc.framework.resources.ResManager;
import com.uc.framework.resources.StateListDrawable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceHelper {

    private static final Map<String, Class> identifierClassMap = new HashMap<String, Class>();
    
    public static Drawable getDrawable(String name){
        Drawable drawable = ResManager.getDrawableSmart(name);

        return drawable;
    }
    
    public static Bitmap getBitmap(String name) {
        Bitmap bitmap = null;
        // The name must contain a dot; otherwise indexOf gives -1 and substring throws. Only the
        // first dot splits, so "icon.png" becomes "icon.720p.png".
        int index = name.indexOf(".");
        String part1 = name.substring(0, index);
        String part2 = name.substring(index + 1, name.length());
        if (ResManager.isHighQualityThemeEnabled()) {
            bitmap = ResManager.getBitmap(part1 + ".720p." + part2);
        }
        if (bitmap == null) {
            bitmap = ResManager.getBitmap(name);
        }
        return bitmap;
    }
    
    public static boolean isNightMode() {
        // Night mode is taken to mean theme type 1.
        return ResManager.getCurrentThemeType()
                == 1;
    }

    /**
     * Example: "R.drawable.icon" gets the package prefix, then ".R." becomes ".R$", which gives
     * class "pkg.R$drawable" and field "icon", read as a static field. Names not starting with
     * "R." must already be fully qualified. Any failure prints the stack trace and returns null.
     */
    public static Object getResourceId(String resourceIdString) {
        try {
            String fullResourceId = resourceIdString.startsWith("R.") ? String.format("%s.%s", ContextHolder.getPackageName(), resourceIdString) : resourceIdString;
            fullResourceId = fullResourceId.replace(".R.", ".R$");

            int index = fullResourceId.lastIndexOf('.');
            String className = fullResourceId.substring(0, index);
            String fieldName = fullResourceId.substring(index + 1);
            Class clazz = Class.forName(className);
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads a static field of com.android.internal.R$<defType>. Each class found is cached per
     * type; a type whose class fails to load is not cached and is looked up again. Any failure, or
     * a value that is not an Integer, gives 0.
     */
    public static int getResourceId(String name, String defType) {
        Class clazz = identifierClassMap.get(defType);
        try {
            if (clazz == null) {
                clazz = Class.forName("com.android.internal.R$" + defType);
                identifierClassMap.put(defType, clazz);
            }
            Field field = clazz.getField(name);
            field.setAccessible(true);
            Object valueObj = field.get(null);

            if (valueObj instanceof Integer) {
                return (Integer) valueObj;
            }
        } catch (Exception ex) {
        }
        return 0;
    }
    
    /**
     * The i-th argument replaces every "[spstr(i+1)]": "Hi [spstr1], [spstr2]" with "A", "B" gives
     * "Hi A, B". A null source returns null, and a null argument is inserted as "null".
     */
    public static String getStringAndReplaceFromXML(String srcStr, String... strings) {
        String dstString = srcStr;
        if (dstString != null) {
            for (int i = 0; i < strings.length; i++) {
                dstString = dstString.replace("[spstr" + (i + 1) + "]", "" + strings[i]);
            }
        }
        return dstString;
    }
    
    public static String getStringAndReplaceFromXML(String srcStr, int... values) {
        String dstString = srcStr;
        if (dstString != null) {
            for (int i = 0; i < values.length; i++) {
                dstString = dstString.replace("[spstr" + (i + 1) + "]", "" + values[i]);
            }
        }
        return dstString;
    }
    
    public static StateListDrawable getBgFromColor(String normal, String pressed) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state is added before the empty state set, which would match any state.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ResManager.getColor(pressed)));
        states.addState(new int[]{}, new ColorDrawable(ResManager.getColor(normal)));
        ResManager.transformDrawable(states);
        return states;
    }

    /**
     * Null or empty names are skipped, so passing both gives a drawable with no states.
     */
    public static StateListDrawable getBg(String normal, String pressed) {
        StateListDrawable states = new StateListDrawable();
        if (pressed != null && (pressed.length() > 0)) {
            Drawable pressedDrawable = ResManager.getDrawable(pressed);
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (normal != null && (normal.length() > 0)) {
            Drawable normalDrawable = ResManager.getDrawable(normal);
            states.addState(new int[]{}, normalDrawable);
        }
        return states;
    }

    public static ColorStateList getColor(String normal, String pressed) {
        // ColorStateList uses the first state set that matches, and the empty set matches all, so
        // pressed must come first.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] colors = new int[] {
                ResManager.getColor(pressed),
                ResManager.getColor(normal)
        };
        return new ColorStateList(states, colors);
    }
}
