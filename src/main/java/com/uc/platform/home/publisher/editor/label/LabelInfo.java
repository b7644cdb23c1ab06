package com.uc.platform.home.publisher.editor.label;

/**
 * A food label's style and position on its image, as the image tag model keeps them (x and y as
 * text).
 */
public class LabelInfo {
    public int styleCode;
    /**
     * Coordinates are kept as text, like the x and y of PublisherImageTagModel.
     */
    public String x;
    public String y;
}
