/*
 * Gson TypeToken that captures List<BundleEntry>, so JSON arrays deserialise into typed worker
 * entries.
 */
package com.uc.application.plworker.bundle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class WorkerListToken extends TypeToken<List<BundleEntry>> {
}
