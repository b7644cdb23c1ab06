/*
 * Stores and reads tracking configs and parameter maps on Android View tags under fixed negative
 * keys. Setters skip null views, and getters return null when the view, the tag or the expected
 * type is missing.
 */
package com.uc.base.usertrack.viewtracker;

import android.view.View;

import com.uc.base.usertrack.viewtracker.click.ViewConfig;
import com.uc.common.util.c.Preconditions;

import java.util.HashMap;

public class CommonHelper {

	public static boolean isViewHasClickTag(View view) {
		// Only presence is checked, not type; -9002 holds the click ViewConfig, and -9102 holds
		// the page view config.
		Object viewTag = view.getTag(-9002);
		if (viewTag != null ) {
			return true;
		}
		return false;
	}

	public static boolean isViewHasPageViewTag(View view) {
		Object viewTag = view.getTag(-9102);
		if (viewTag != null ) {
			return true;
		}
		return false;
	}

	public static void setViewClickTag(View view, ViewConfig tag)
	{
		setViewTag(view, -9002, tag);
	}
	
	public static ViewConfig getViewClickTag(View view) {
		return getViewTag(view, -9002, ViewConfig.class);
	}
	
	public static void setViewTag(View view,int tag,Object value)
	{
		if(view != null)
		{
			view.setTag(tag, value);
		}
	}
	
	public static <T> T getViewTag(View view,int tag, Class<T> type)
	{
		if(view != null)
		{
			Object value = view.getTag(tag);
			if(value != null)
			{
				// A value of another type is passed to Preconditions.checkArgument with false; if
				// that call returns, the method falls through to null.
				if(type.isInstance(value)) {
					return (T) value;
				} else {
                    Preconditions.checkArgument(false, "view tag is not expected type:"+ type.getCanonicalName()+ ". But the value is:" + value);
                }
			}
		}
		return null;
	}
	
	public static HashMap<String, Object> getViewParam(View view, int viewTag) {
		if (view != null) {
			Object value = view.getTag(viewTag);
			if (value != null) {
				// Any HashMap passes, because the cast does not check key or value types.
				if (value instanceof HashMap) {
					return (HashMap<String, Object>) value;
				} else {
					Preconditions.checkArgument(false, "view click tag is not string type. But the value is:" + value);
				}
			}
		}
		return null;
	}
	
	public static void setViewParam(View view, int viewTag, HashMap<String, Object> mapParam) {
		if (view != null) {
			view.setTag(viewTag, mapParam);
		}
	}
	
}
