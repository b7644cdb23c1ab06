/*
 * Plain public-field holder describing one file to upload: path, size, type, dimensions.
 */
package com.uc.aloha.framework.bean;

public class ALHUploadInfo {

    public String name;
    public String path;
    public long size;
    public String mimeType;
    public int width;
    public int height;
}
