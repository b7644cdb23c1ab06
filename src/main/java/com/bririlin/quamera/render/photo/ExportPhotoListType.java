package com.bririlin.quamera.render.photo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic type List<ExportPhoto> at runtime so Gson can find the adapter used for
 * children.
 */
public final class ExportPhotoListType extends TypeToken<List<ExportPhoto>> {
}
