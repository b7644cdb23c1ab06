/*
 * Static helpers that build and tint Android drawables, color filters and color state lists, and
 * answer theme questions using ResManager's current theme type and theme path. Theme-sensitive
 * helpers read ResManager on every call, so their result follows whatever theme is active at that
 * moment. The state-list builders add their entries in a fixed order, because Android picks the
 * first entry whose states match. Package-private helpers also parse dimension strings into
 * pixels, read a stream into a byte array, and map state attribute names to android.R.attr ids.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ResTools {
    private static final String TAG = "ResTools";
    
    /**
     * Returns {width, height} from the drawable's intrinsic size, or {0, 0} when ResManager finds
     * no drawable. Drawables without an intrinsic size report -1 here, so callers should not
     * assume non-negative values.
     */
    public static int[] getDrawableSize(String resName) {
        Drawable drawable = ResManager.getDrawableSmart(resName);
        int[] size = new int[] {0, 0};
        
        if (drawable != null) {
            size[0] = drawable.getIntrinsicWidth();
            size[1] = drawable.getIntrinsicHeight();
        }
        
        return size;
    }

    /**
     * The filter multiplies each RGB channel by mask/255 and adds nothing, so alpha acts as a
     * darkening amount. For example, alpha 0.2 gives factor 0.8 and mask 204, so channels keep 80
     * percent. In night mode the mask drops by 136 to 68, and it is clamped at 0. Any alpha of 1
     * or more gives mask 0, which is black.
     */
    public static ColorFilter createMaskColorFilter(float alpha) {
        float factor = 1.0f - alpha;
        if(factor < 0.0f){
            factor = 0.0f;
        }
        int mask = (int)(255 * factor);
        
        if(isNightMode()) {
            mask = mask - 136;
            if(mask < 0) {
                mask = 0;
            }
        }
        
        return new LightingColorFilter(Color.argb(255, mask, mask, mask), 0);
    }

    /**
     * Applies the same darkening as createMaskColorFilter to the given drawable in place and
     * returns that same instance. For example, alpha 0.3 gives mask 178, or 42 in night mode. A
     * null drawable returns null and nothing is computed.
     */
    public static Drawable transformToPressedDrawable(Drawable drawable, float alpha) {
        if (drawable == null) return null;

        float factor = 1.0f - alpha;
        if(factor < 0.0f){
            factor = 0.0f;
        }
        int mask = (int)(255 * factor);
        
        if(isNightMode()) {
            mask = mask - 136;
            if(mask < 0) {
                mask = 0;
            }
        }
        
        drawable.setColorFilter(new LightingColorFilter(Color.argb(255, mask, mask, mask), 0));
        return drawable;
    }

    /**
     * Mutates the drawable's color filter in place. Saturation 0 turns it gray, and in night mode
     * the extra matrix is post-concatenated, so a fixed offset is subtracted from each RGB channel
     * after the desaturation while alpha is left unchanged.
     */
    public static Drawable transformToGrayDrawable(Drawable drawable) {
        if (drawable == null) return null;
        
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        if (isNightMode()) {
            ColorMatrix nightColorMatrix = new ColorMatrix();
            nightColorMatrix.set(new float[]{1, 0, 0, 0, -102, 0, 1, 0, 0, -102, 0, 0, 1, 0, -102, 0, 0, 0, 1, 0});
            colorMatrix.postConcat(nightColorMatrix);
        }

        drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        return drawable;
    }

    /**
     * SRC_ATOP paints the color only where the drawable already has pixels, keeping its shape and
     * transparency. A missing resource returns null and leaves nothing tinted.
     */
    public static Drawable transformDrawableWithColor(String resName, String colorName) {
        Drawable drawable = ResManager.getDrawableSmart(resName);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(ResManager.getColor(colorName), Mode.SRC_ATOP));
        }
        return drawable;
    }
    
    public static Drawable transformDrawableWithColor(String resName, int colorId) {
        Drawable drawable = ResManager.getDrawableSmart(resName);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(colorId, Mode.SRC_ATOP));
        }
        return drawable;
    }

    public static Drawable transformDrawableWithColor(Drawable drawable, int colorId) {
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(colorId, Mode.SRC_ATOP));
        }
        return drawable;
    }

    public static Drawable transformDrawableWithColor(Drawable drawable, String colorName) {
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(ResManager.getColor(colorName), Mode.SRC_ATOP));
        }
        return drawable;
    }


    /**
     * Scales only the alpha channel and keeps RGB. For example, alpha 128 with weight 0.5 gives
     * Math.round(64.0) = 64.
     */
    public static int getColorWithAlpha(int color,float alphaWeight){
        int alpha = Color.alpha(color);
        int newAlpha = Math.round(alpha * alphaWeight);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(newAlpha, red, green, blue);
    }
    
    /**
     * The radius is given in dp and converted with density plus 0.5. For example, 4dp at density 2
     * gives 8.5px. All eight entries are the same because RoundRectShape takes an x,y pair for
     * each corner.
     */
    public static ShapeDrawable getShapeDrawable(Context context, String colorName, float radiusValue) {
        float radius = radiusValue * context.getResources().getDisplayMetrics().density + 0.5f;
        float[] radii = {
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };

        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(ResManager.getColor(colorName));
        return drawable;
    }
    
    /**
     * Shrinks the bitmap so that its longer side equals targetWidth, but only when either side
     * exceeds it. For example, a 400x200 bitmap with target 100 gets scale 100/400 = 0.25 and
     * becomes 100x50. A bitmap that already fits, or a null one, is returned unchanged. A negative
     * target or an empty name returns null.
     */
    public static Bitmap getScaledBitmapImage(String resName, int targetWidth) {
        if (targetWidth < 0 || TextUtils.isEmpty(resName)) {
            return null;
        }
        
        Bitmap originalBitmap = ResManager.getBitmap(resName);
        if ((null != originalBitmap) && ((originalBitmap.getHeight() > targetWidth) ||(originalBitmap.getWidth() > targetWidth))) {
            float scale = (originalBitmap.getHeight() > originalBitmap.getWidth()) 
                    ? (float)targetWidth / (float)originalBitmap.getHeight() 
                            : (float)targetWidth / (float)originalBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            originalBitmap = Bitmap.createBitmap(
                    originalBitmap, 0, 0, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), matrix, true);
        }
        return originalBitmap;
    }

    /**
     * True only when ResManager reports theme type 2.
     */
    @Deprecated
    public static boolean isUsingWallpaper() {
        return 2 == ResManager.getCurrentThemeType();
    }
    
    /**
     * True only when ResManager reports theme type 1. The mask and gray helpers above consult this
     * on every call.
     */
    @Deprecated
    public static boolean isNightMode() {
        return 1 == ResManager.getCurrentThemeType();
    }
    
    @Deprecated
    public static boolean isDefaultMode() {
        return ResManager.getCurrentThemeType() == 0;
    }
    
    /**
     * True only when the current path is not a color theme and the type is neither 1 nor 2.
     * Because isColorTheme counts the default path as a color theme, the default theme never
     * counts as custom here.
     */
    @Deprecated
    public static boolean isUsingCustomTheme() {
        return !isUsingColorTheme() && !isNightMode() && !isUsingWallpaper();
    }
    
    public static boolean isUsingColorTheme(){
        return isColorTheme(ResManager.getCurrentThemePath());
    }
    
    
    /**
     * The corner radius is half of fillet, so passing the view height gives fully rounded ends.
     * The fill is fully transparent, so only the stroke is drawn.
     */
    public static GradientDrawable getCapsuleDrawable(float fillet,int storkeColor,int storkeWidth){
        GradientDrawable gd =  new GradientDrawable();
        gd.setCornerRadius(fillet/2);
        gd.setStroke(storkeWidth, storkeColor);
        gd.setColor(0x00000000);
        return gd;
    }
    
    public static GradientDrawable getCapsuleSolidDrawable(float fillet, int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(fillet / 2);
        gd.setColor(color);
        return gd;
    }
    
    /**
     * setAlpha runs after setColor because setColor replaces the paint's alpha; in the other
     * order, storkeAlpha would be lost.
     */
    public static ShapeDrawable getRectShapeDrawable(int color, int storkeAlpha, float storkeWidth) {
        RectShape rs = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setStyle(Style.STROKE);
        drawable.getPaint().setStrokeWidth(storkeWidth);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(storkeAlpha);
        return drawable;
    }
    
    public static ShapeDrawable getRectShapeDrawableWithStroke(final int pColor, final float pStrokeWidth) {
        final RectShape rs = new RectShape();
        final ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setStyle(Style.STROKE);
        drawable.getPaint().setStrokeWidth(pStrokeWidth);
        drawable.getPaint().setColor(pColor);
        return drawable;
    }
    
    /**
     * One radius is applied to all four corners as x,y pairs. The paint is set to STROKE, so only
     * the outline is drawn.
     */
    public static ShapeDrawable getRoundRectShapeDrawableWithStroke(int pRoundRadio, int pColor,float pStrokeWidth) {
        final float[] innerR = new float[8];
        innerR[0] = pRoundRadio;
        innerR[1] = pRoundRadio;
        innerR[2] = pRoundRadio;
        innerR[3] = pRoundRadio;
        innerR[4] = pRoundRadio;
        innerR[5] = pRoundRadio;
        innerR[6] = pRoundRadio;
        innerR[7] = pRoundRadio;
        final RoundRectShape rs = new RoundRectShape(innerR, null, null);
        final ShapeDrawable sd = new ShapeDrawable(rs);
        sd.getPaint().setStyle(Style.STROKE);
        sd.getPaint().setStrokeWidth(pStrokeWidth);
        sd.getPaint().setColor(pColor);
        return sd;
    }


    /**
     * RoundRectShape reads the eight entries as x,y pairs clockwise from top-left, so the order is
     * tl, tr, br, bl.
     */
    public static ShapeDrawable getRoundRectShapeDrawable(int tl, int tr, int br, int bl, int color){
        final float[] innerR = new float[8];
        innerR[0] = tl;
        innerR[1] = tl;
        innerR[2] = tr;
        innerR[3] = tr;
        innerR[4] = br;
        innerR[5] = br;
        innerR[6] = bl;
        innerR[7] = bl;
        final RoundRectShape rs = new RoundRectShape(innerR, null, null);
        final ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(rs);
        sd.getPaint().setColor(color);
        return sd;
    }

    public static ShapeDrawable getRoundRectShapeDrawable(int round, int color){
        return getRoundRectShapeDrawable(round, round, round, round, color);
    }

    /**
     * The colors are spread evenly from top to bottom in a linear gradient over a rectangle.
     */
    public static android.graphics.drawable.GradientDrawable getRectGradientDrawable(int... colorList){
        GradientDrawable gradientDrawable =
                new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                        colorList);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * Uses a fixed stroke width of 1 pixel.
     */
    public static GradientDrawable getGradientDrawable(int storkColor, int backGroundColor, float strokeRad){
        return getGradientDrawable(storkColor, 1, backGroundColor, strokeRad);
    }

   /**
    * The width goes to setStroke as is, with no density conversion.
    */
   public static GradientDrawable getGradientDrawable(int storkColor, int dpStrokeWidth, int backGroundColor, float strokeRad) {
       GradientDrawable gradientDrawable = new GradientDrawable();
       gradientDrawable.setStroke(dpStrokeWidth, storkColor);
       gradientDrawable.setCornerRadius(strokeRad);
       gradientDrawable.setColor(backGroundColor);
       return gradientDrawable;
   }
   
   /**
    * The pressed color keeps RGB and halves the alpha with truncation, so 255 becomes 127. The
    * empty state set matches every state, so it is added last as the fallback after the pressed
    * entry.
    */
   public static StateListDrawable getClickableRoundRectDrawable(int roundRatio, int colorRect) {
       int alpha = (int)(Color.alpha(colorRect) * 0.5);
       int clickColor = Color.argb(alpha, Color.red(colorRect), Color.green(colorRect), Color.blue(colorRect));
       ShapeDrawable pressDrawable = getRoundRectShapeDrawable(
               roundRatio, clickColor);

       ShapeDrawable normalDrawable = getRoundRectShapeDrawable(
               roundRatio, colorRect);

       StateListDrawable stateListDrawable = new StateListDrawable();

       stateListDrawable.addState(
               new int[]{android.R.attr.state_pressed}, pressDrawable);

       stateListDrawable.addState(new int[]{}, normalDrawable);
       
       return stateListDrawable;
   }
   
   /**
    * The pressed outline always uses alpha 128, whatever alpha colorRect has, so an already
    * translucent color can become more opaque when pressed.
    */
   public  static StateListDrawable getStateListDrawable(int colorRect, int dpStrokeWidth, float roundRatio) {
        int alpha = 128;
        int clickColor = Color.argb(alpha, Color.red(colorRect), Color.green(colorRect), Color.blue(colorRect));
        
        // The four-argument overload applies dpStrokeWidth as the stroke width with a transparent
        // background.
        GradientDrawable pressDrawable = getGradientDrawable(clickColor, dpStrokeWidth, Color.TRANSPARENT, roundRatio);
        
        GradientDrawable normalDrawable = getGradientDrawable(colorRect, dpStrokeWidth, Color.TRANSPARENT, roundRatio);
        
        StateListDrawable stateDrawable = new StateListDrawable();
        
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateDrawable.addState(new int[]{}, normalDrawable);
        
        return stateDrawable;
    }

   /**
    * Uses a fixed stroke width of 1 pixel.
    */
   public static StateListDrawable getRoundCornerRectDrawable(
           int storkColor,
           int fillColor,
           int pressedColor,
           int radio) {
       return getRoundCornerRectDrawable(storkColor, 1, fillColor, pressedColor, radio);
   }
   
   /**
    * Both states share the stroke; they differ only in fill. The pressed state fills with
    * pressedColor and every other state with fillColor, and the empty-set entry comes last as the
    * catch-all.
    */
   public static StateListDrawable getRoundCornerRectDrawable(
           int storkColor, 
           int dpStroke, 
           int fillColor, 
           int pressedColor, 
           int radio) {
       GradientDrawable normalDrawable = getGradientDrawable(storkColor, dpStroke, pressedColor, radio);
       GradientDrawable fillDrawable = getGradientDrawable(storkColor, dpStroke, fillColor, radio);
       normalDrawable.setShape(GradientDrawable.RECTANGLE);
       fillDrawable.setShape(GradientDrawable.RECTANGLE);

       StateListDrawable stateListDrawable = new StateListDrawable();
       stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normalDrawable);
       stateListDrawable.addState(new int[]{}, fillDrawable);
       
       return stateListDrawable;
   }

   /**
    * ColorStateList returns the color of the first row whose states match. So a pressed or focused
    * view gets colorPressed even when it is also enabled, and only a view that is neither pressed
    * nor focused falls through to the enabled or disabled color.
    */
   public static ColorStateList getColorStateList(int colorNormal, int colorPressed, int colorDisable) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled},
        };
        
        int[] colors = new int[] {
                colorPressed,
                colorPressed,
                colorNormal,
                colorDisable
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        
        return colorStateList;
    }
   
   /**
    * The pressed and focused color is colorNormal at alpha 128, and disabled uses colorNormal
    * unchanged.
    */
   public static ColorStateList getColorStateList(int colorNormal) {
           int alpha = 128;
           int colorPressed = Color.argb(alpha, Color.red(colorNormal), Color.green(colorNormal), Color.blue(colorNormal));
           int colorDisable = colorNormal;
           return getColorStateList(colorNormal, colorPressed, colorDisable);
    }

   public static StateListDrawable getRoundCornerRectStateListDrawable(
           final int pEnableColor,
           final int pPressedColor,
           final int pDisableColor,
           final int pRoundRadio) {
       StateListDrawable result = new StateListDrawable();
       ShapeDrawable normal = getRoundRectShapeDrawable(pRoundRadio, pEnableColor);
       ShapeDrawable pressed = getRoundRectShapeDrawable(pRoundRadio, pPressedColor);
       ShapeDrawable disable = getRoundRectShapeDrawable(pRoundRadio, pDisableColor);
       // the pressed state must come before the enabled state, or it never matches
       result.addState(new int[]{android.R.attr.state_pressed}, pressed);
       // A view that is neither pressed nor enabled matches the disabled entry. With no empty-set
       // fallback, a drawable whose states match none of the three entries shows nothing.
       result.addState(new int[]{android.R.attr.state_enabled}, normal);
       result.addState(new int[]{-android.R.attr.state_enabled}, disable);
       return result;
   }
   
   /**
    * The buffer is sized from available(), and a single read fills it. It returns null for a null
    * stream, for a size of 0 or less, or when available() throws, since the size then stays 0. The
    * stream is closed in the finally block only after a buffer has been allocated.
    */
   static byte[] readFile(final InputStream pInputStream) {
       byte[] buffer = null;
       if (null == pInputStream) {
           return buffer;
       }

       int size = 0;
       try {
           size = pInputStream.available();
       } catch (final IOException e) {
           LogUtil.i(TAG, "read file exception", e);
       }

       if (size <= 0) {
           return buffer;
       }

       buffer = new byte[size];
       try {
           pInputStream.read(buffer);
       } catch (final IOException e) {
           LogUtil.i(TAG, "read file exception", e);
           
       } finally {
           safeClose(pInputStream);
       }
       return buffer;
   }
   

   /**
    * True for the three fixed theme paths or for any path listed in ResConfig.COLOR_THEME_PATHS.
    * Matching is exact, including the trailing slash, so a path written without it returns false.
    * Null returns false.
    */
   public static boolean isBuildinTheme(final String pTheme) {
       if (null == pTheme) {
           return false;
       }
       boolean isBuildinTheme = pTheme.equals("theme/default/")
               || pTheme.equals("theme/night/")
               || pTheme.equals("theme/transparent/");
       if (!isBuildinTheme) {
           for (String colorTheme : ResConfig.COLOR_THEME_PATHS) {
               if (colorTheme.equals(pTheme)) {
                   return true;
               }
           }
       }
       return isBuildinTheme;
   }
   
   /**
    * Treats the default path as a color theme alongside the configured color theme paths. Null
    * returns false.
    */
   public static boolean isColorTheme(final String pTheme) {
       if (pTheme == null) {
           return false;
       }
       if (pTheme.equals("theme/default/")) {
           return true;
       }
       for (String colorTheme : ResConfig.COLOR_THEME_PATHS) {
           if (colorTheme.equals(pTheme)) {
               return true;
           }
       }
       return false;
   }
   
   static boolean isDefaultTheme(final String pTheme) {
       if (pTheme == null) {
           return false;
       }
       return pTheme.equals("theme/default/");
   }
   
   static boolean isNightTheme(final String pTheme) {
       if (pTheme == null) {
           return false;
       }
       return pTheme.equals("theme/night/");
   }
   
   /**
    * Returns 0 for any name not recognized. A null name throws, because equals is called on it.
    * The checked and checkable names are matched by suffix rather than by whole-string equality.
    */
   static int getAttrsResourceIdByResourceName(final String pResourceName) {
       int result = 0;
       
       if (pResourceName.equals("state_focused")) {
           result = android.R.attr.state_focused;
           
       }else if (pResourceName.equals("state_enabled")) {
           result = android.R.attr.state_enabled;
           
       } else if (pResourceName.equals("state_selected")) {
           result = android.R.attr.state_selected;
           
       }else if (pResourceName.equals("state_active") || pResourceName.equals("state_active")) {
           result = android.R.attr.state_active;
        
       }else if(pResourceName.equals("state_pressed")) {
           result = android.R.attr.state_pressed;
           
       }else if(pResourceName.endsWith("state_checked")) {
           result = android.R.attr.state_checked;
           
       }else if(pResourceName.endsWith("state_checkable")) {
           result = android.R.attr.state_checkable;
       }
       
       return result;
   }
   
   /**
    * Unlike convertDipToPixels, no 0.5 rounding offset is added. For example, 12sp at
    * scaledDensity 2 gives 24.0.
    */
   private static float convertSpToPixels(Context context, float dimen) {
       DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
       return displayMetrics.scaledDensity * dimen;
   }

   /**
    * Adds 0.5 so that callers truncating to int get rounding. For example, 3dp at density 1.5
    * gives 5.0, which truncates to 5.
    */
   static float convertDipToPixels(Context context, float dip) {
       DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
       return displayMetrics.density * dip + 0.5f;
   }

   /**
    * Catches and logs any exception from close, so cleanup in a finally block never throws.
    */
   static void safeClose(final Closeable pCloseable) {
       if (null != pCloseable) {
           try {
               pCloseable.close();
           } catch (final Exception e) {
               LogUtil.i(TAG, "safe close exception", e);
           }
       }
   }

   /**
    * The suffix decides the unit: dp and dip scale by density, sp by scaledDensity, and px or no
    * suffix is taken as pixels. For example, 12dp at density 2 gives 24.5. A malformed number
    * throws NumberFormatException, and a null or empty value gives 0.
    */
   private static float parseStringToDimen(final Context pContext, final String pValue) {
       float result = 0.0f;
       if (pValue == null || pValue.length() == 0) {
           return result;
       }
       if (pValue.endsWith("dp")) {
           result = Float.parseFloat(pValue.substring(0, pValue.length() - 2));
           result = convertDipToPixels(pContext,result);
       }else if(pValue.endsWith("dip")){
           result = Float.parseFloat(pValue.substring(0, pValue.length() - 3));
           result = convertDipToPixels(pContext,result);
       } else if (pValue.endsWith("px")) {
           result = Float.parseFloat(pValue.substring(0, pValue.length() - 2));
       } else if(pValue.endsWith("sp")) {
           result = Float.parseFloat(pValue.substring(0, pValue.length() - 2));
           result = convertSpToPixels(pContext,result);
       }else {
           result = Float.parseFloat(pValue);
       }
       return result;
   }

   /**
    * The value must be non-null and non-empty, since charAt(0) is read first. Any value not
    * starting with a digit, such as -4dp or .5dp, yields 0 without being parsed.
    */
   static float getDimen(final Context pContext, final String pValue) {
       float result = 0.0f;
       if(Character.isDigit(pValue.charAt(0))) {
           result = parseStringToDimen(pContext, pValue);
       }
       return result;
   }

   /**
    * Returns the source unless it is null, in which case the target is returned. An empty source
    * string is kept as is.
    */
   static String getValideString(final String pSourceString, final String pTargetString) {
       String result = null;
       if (pSourceString == null) {
           result = pTargetString;
       } else {
           result = pSourceString;
       }
       return result;
   }
}
