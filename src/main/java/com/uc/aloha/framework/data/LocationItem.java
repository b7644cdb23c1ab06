package com.uc.aloha.framework.data;

/**
 * One place of a location search: its name, address, administrative areas and coordinates.
 */
public class LocationItem {
    /**
     * Public and unchecked; any string may be null, and both coordinates start at 0.
     */
    public String id;
    public String title;
    public String address;
    public String province;
    public String city;
    public String district;
    public double longitude;
    public double latitude;
}
