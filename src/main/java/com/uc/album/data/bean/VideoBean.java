package com.uc.album.data.bean;

/**
 * A video; its thumbnail is a frame of the video.
 */
public class VideoBean extends MediaBean {
}
