/*
 * Runs AbsListPreloader on a RecyclerView by wrapping it in a RecyclerScrollBridge and forwarding
 * onScrolled to it; scroll-state changes are not forwarded.
 */
package com.uc.platform.home.feeds.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

/**
 * The RecyclerView version of AbsListPreloader.
 *
 * @param <T> The type of model that will back the list.
 */
public final class RecyclerPreloadListener<T> extends RecyclerView.OnScrollListener {

  private final RecyclerScrollBridge bridge;

  public RecyclerPreloadListener(
    @NonNull RequestManager requestManager,
    @NonNull AbsListPreloader.PreloadAdapter<T> preLoadAdapter,
    @NonNull AbsListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
    int maxPreload) {
    // The preloader is built with a window of 6 positions.
    AbsListPreloader<T> preloader = new AbsListPreloader<>(
      requestManager, preLoadAdapter, preloadDimensionProvider, 6);
    bridge = new RecyclerScrollBridge(preloader);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    bridge.onScrolled(recyclerView, dx, dy);
  }

}
