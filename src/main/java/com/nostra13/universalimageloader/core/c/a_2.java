package com.nostra13.universalimageloader.core.c;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public interface a_2 {
	/**
     * Returns the width.
     */
	int getWidth();

	/**
     * Returns the height.
     */
	int getHeight();
    /**
     * Returns the scale type.
     */
    ViewScaleType En();

	/**
	 * Not documented like the other getters; callers should rely only on the int it returns.
	 */
	int getId();
}
