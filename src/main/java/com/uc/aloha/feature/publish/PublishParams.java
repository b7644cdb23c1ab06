package com.uc.aloha.feature.publish;

/**
 * How a video is published: its range, whether it is uploaded and saved, where it comes from.
 */
public class PublishParams {
    /**
     * -1 means no range; startPublish applies a range only when end > start >= 0.
     */
    public long startTimeMs = -1;
    public long endTimeMs = -1;
    public boolean publishEnable;
    public boolean saveToAlbum;
    public boolean fromDraft;
    public boolean showMask;
    public boolean directPublish;
    public String title;
    public String coverPath;
    public java.util.List<String> tags;
}
