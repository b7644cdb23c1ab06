/*
 * Plain holder for one loaded part: name, vertex, normal and texture-coordinate arrays, and
 * material index.
 */
package com.uc.effect.loader;

public class ObjInfo {
    public String name;
    public float[] vertices;
    public float[] normals;
    public float[] texCoords;
    public int materialIndex;
}
