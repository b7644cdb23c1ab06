/*
 * Creates the kernel and its containers: initKernel prepares the kernel, createWebView builds
 * containers that wait for readiness, and registerFeature adds feature lists.
 */
package com.uc.nezha.adapter;

import android.content.Context;

import com.uc.nezha.feature.FeatureList;
import com.uc.nezha.initializer.InitConfig;
import com.uc.nezha.plugin.WebPluginBuilder;

public interface WebCoreFactory {

    void initKernel(KernelReadyCheck kernelReadyCheck, InitConfig initConfig);

    NezhaWebView createWebView(Context context, WebPluginBuilder config);

    NezhaWebView createWebView(Context context, WebPluginBuilder config, boolean delayReadyEvent, int layout);

    void registerFeature(FeatureList featureList);
}
