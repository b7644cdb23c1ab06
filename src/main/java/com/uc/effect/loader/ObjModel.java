package com.uc.effect.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded mesh: its bounding box and its objects.
 */
public class ObjModel {
    /**
     * The bounds stay 0 until the loader sets them; objInfos is filled in place.
     */
    public float minX;
    public float minY;
    public float minZ;
    public float maxX;
    public float maxY;
    public float maxZ;
    public final List<ObjInfo> objInfos = new ArrayList<>();
}
