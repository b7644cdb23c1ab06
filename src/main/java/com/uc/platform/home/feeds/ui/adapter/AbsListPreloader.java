/*
 * Preloads images for list positions just beyond the visible window, in the direction the list is
 * scrolling. onScroll works out the direction from how the first visible position moved.
 * dispatchPreload clears outstanding preloads when that direction flips. preloadRange then loads
 * only the positions the previous range did not cover, asking PreloadAdapter for the items and
 * requests and PreloadSizeProvider for pixel sizes. Each request goes into a PreloadTarget taken
 * round-robin from a fixed pool; the targets discard the result and only report a stored size.
 * lastStart and lastEnd carry the last loaded range from one call to the next.
 */
package com.uc.platform.home.feeds.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Queue;

/**
 * Scroll listener that preloads images for items about to become visible at the top or
 * bottom of a list.
 *
 * @param <T> The type of model that will back the list.
 */
public final class AbsListPreloader<T> implements AbsListView.OnScrollListener {

  private final RequestManager requestManager;
  private final PreloadAdapter<T> adapter;
  private final PreloadSizeProvider<T> sizeProvider;
  private final TargetPool targetPool;
  /**
   * Number of positions preloaded past the edge of the visible window; it also sets the pool size
   * to maxPreload + 1.
   */
  private final int maxPreload;

  /**
   * First visible position from the previous onScroll call. Starting at -1 means the first
   * callback at position 0 or more counts as scrolling down.
   */
  private int lastFirstVisible = -1;
  private boolean scrollingDown = true;
  /**
   * Holds the total count passed to onScroll, not the visible count; preloadRange uses it as the
   * exclusive upper bound for positions.
   */
  private int visibleCount;

  /**
   * Bounds of the range loaded by the last preloadRange call, used to skip positions already
   * requested while scrolling continues the same way.
   */
  private int lastStart;
  private int lastEnd;

  public AbsListPreloader(
    @NonNull RequestManager requestManager,
    @NonNull PreloadAdapter<T> preLoadAdapter,
    @NonNull PreloadSizeProvider<T> preloadDimensionProvider,
    int maxPreload) {
    this.requestManager = requestManager;
    this.adapter = preLoadAdapter;
    this.sizeProvider = preloadDimensionProvider;
    this.maxPreload = maxPreload;
    // The pool holds one target more than the window; obtain hands them out in rotation.
    targetPool = new TargetPool(maxPreload + 1);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Do nothing.
  }

  @Override
  public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    // Counted as scrolling down when the first visible position moved forward or the total count
    // changed. Preloading then starts just past the last visible position.
    if (firstVisible > lastFirstVisible || totalCount != this.visibleCount) {
      this.visibleCount = totalCount;
      dispatchPreload(firstVisible + visibleCount, true /*scrollingDown*/);
    } else if (firstVisible < lastFirstVisible && totalCount == this.visibleCount) {
      this.visibleCount = totalCount;
      dispatchPreload(firstVisible, false /*scrollingDown*/);
    }
    // Recorded in every case, so the next callback compares against this one.
    lastFirstVisible = firstVisible;
  }

  private void dispatchPreload(int position, boolean scrollingDown) {
    // On a direction change, every pooled target is cleared before new requests go out for the
    // other direction.
    if (this.scrollingDown != scrollingDown) {
      this.scrollingDown = scrollingDown;
      cancelAll();
    }
    // Example: with maxPreload 6, scrolling down from position 14 targets 20, and scrolling up
    // from position 10 targets 4.
    int positionToTarget = position + (scrollingDown ? maxPreload : -maxPreload);
    preloadRange(position, positionToTarget);
  }

  private void preloadRange(int from, int to) {
    int start;
    int end;
    // from < to means scrolling down. Down starts at the later of from and the last range's end,
    // so positions already loaded are skipped. Up ends at the earlier of from and the last range's
    // start.
    if (from < to) {
      // scrolling down
      start = Math.max(lastEnd, from);
      end = to;
    } else {
      // scrolling up.
      start = to;
      end = Math.min(lastStart, from);
    }
    // Both bounds are clamped into [0, visibleCount]. Example: from 14, to 20, lastEnd 18 and
    // total 19 give start 18 and end 19, so only position 18 loads. If start >= end, neither loop
    // runs.
    end = Math.min(visibleCount, end);
    start = Math.min(visibleCount, Math.max(0, start));
    if (from < to) {
      for (int i = start; i < end; i++) {
        List<T> items = adapter.getItemsAt(i);
        preloadItems(items, i, true /*isScrollingDown*/);
      }
    } else {
      // Walks from the end downward, so positions nearest the visible window go first when
      // scrolling up.
      for (int i = end - 1; i >= start; i--) {
        List<T> items = adapter.getItemsAt(i);
        preloadItems(items, i, false /*isScrollingDown*/);
      }
    }
    // Saved after clamping, so the next call in the same direction resumes from here.
    lastStart = start;
    lastEnd = end;
  }

  /**
   * Loads every item at one adapter position, reversing the order when scrolling up to match the
   * direction of travel.
   */
  private void preloadItems(List<T> items, int position, boolean isScrollingDown) {
    final int numItems = items.size();
    if (isScrollingDown) {
      for (int i = 0; i < numItems; i++) {
        T item = items.get(i);
        preloadItem(item, position, i);
      }
    } else {
      for (int i = numItems - 1; i >= 0; i--) {
        T item = items.get(i);
        preloadItem(item, position, i);
      }
    }
  }

  /**
   * Skips the item when it is null, or when the size provider or the adapter returns null.
   * Otherwise it starts the request into a pooled target sized dimensions[0] by dimensions[1].
   */
  private void preloadItem(@Nullable T item, int position, int perItemPosition) {
    if (item == null) {
      return;
    }
    int[] dimensions = sizeProvider.getImageSize(item, position, perItemPosition);
    if (dimensions == null) {
      return;
    }
    RequestBuilder<?> request = adapter.buildImageRequest(item);
    if (request == null) {
      return;
    }
    ((RequestBuilder<Object>) request).into(targetPool.obtain(dimensions[0], dimensions[1]));
  }

  /**
   * Each obtain call rotates the queue by one, so calling it queue.size() times visits every
   * pooled target once and clears its request. The targets are left sized 0 by 0 until they are
   * reused.
   */
  private void cancelAll() {
    for (int i = 0; i < targetPool.queue.size(); i++) {
      requestManager.clear(targetPool.obtain(0, 0));
    }
  }

  /**
   * Supplies the items and image requests to preload.
   *
   * @param <U> The type of Item in your adapter.
   */
  public interface PreloadAdapter<U> {

    /**
     * Returns the models shown at one adapter position; the result must not be null but may be
     * empty.
     */
    @NonNull
    List<U> getItemsAt(int position);

    /**
     * A null result means nothing is preloaded for that item.
     */
    @Nullable
    RequestBuilder<?> buildImageRequest(@NonNull U item);
  }

  /**
   * Supplies the target size of an item's preloaded image.
   *
   * @param <T> The type of Item in your adapter.
   */
  public interface PreloadSizeProvider<T> {

    /**
     * Returns {width, height} in pixels, or null to skip the item.
     */
    @Nullable
    int[] getImageSize(@NonNull T item, int adapterPosition, int perItemPosition);
  }

  /**
   * Glide target that keeps no result; it only reports a size and holds the request Glide attaches
   * to it.
   */
  public static final class PreloadTarget implements Target<Object> {

    /**
     * Set by TargetPool.obtain before each use and reported to Glide through getSize.
     */
    int width;
    int height;

    @Nullable
    private Request request;

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
      // Do nothing.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
      // Do nothing.
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
      // Do nothing.
    }

    @Override
    public void onStart() {
      // Do nothing.
    }

    @Override
    public void onStop() {
      // Do nothing.
    }

    @Override
    public void onDestroy() {
      // Do nothing.
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
      // Answers at once with the stored size, so the load does not wait for any layout.
      cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
      // Do nothing.
    }

    @Override
    public void onResourceReady(@NonNull Object resource,
      @Nullable Transition<? super Object> transition) {
      // Do nothing.
    }

    @Override
    public void setRequest(@Nullable Request request) {
      this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
      return request;
    }

    /**
     * Writes the size and request of this target as a JSON object.
     */
    public void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
      // Writes height, width and then request under numeric name indices. readJson's switch uses
      // the same three indices, so the two methods must change together.
      writer.beginObject();
      nameWriter.writeName(writer, 656);
      writer.value(height);
      nameWriter.writeName(writer, 2493);
      writer.value(width);
      if ((Object) this != request) {
        nameWriter.writeName(writer, 3087);
        Class<Request> requestClass = Request.class;
        Request current = request;
        // The request is written with the type adapter Gson resolves for Request and the current
        // value.
        _GsonUtil.getTypeAdapter(gson, requestClass, current).write(writer, current);
      }
      writer.endObject();
    }

    /**
     * Reads the size and request of this target from a JSON object.
     */
    public void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
      reader.beginObject();
      while (reader.hasNext()) {
        // Unknown indices fall to the default branch and their values are skipped, so extra fields
        // are tolerated.
        int fieldIndex = fieldReader.nextFieldIndex(reader);
        // A JSON null leaves height and width unchanged but sets request to null.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          case 656:
            if (notNull) {
              try {
                height = reader.nextInt();
              } catch (NumberFormatException e) {
                // A number that does not fit in an int is reported as a JSON syntax error.
                throw new JsonSyntaxException(e);
              }
            } else {
              reader.nextNull();
            }
            break;
          case 2493:
            if (notNull) {
              try {
                width = reader.nextInt();
              } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
              }
            } else {
              reader.nextNull();
            }
            break;
          case 3087:
            if (notNull) {
              request = gson.getAdapter(Request.class).read(reader);
            } else {
              request = null;
              reader.nextNull();
            }
            break;
          default:
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
    }
  }

  /**
   * Fixed-size ring of PreloadTargets shared by every preload and cancel call.
   */
  static final class TargetPool {

    final Queue<PreloadTarget> queue;

    TargetPool(int size) {
      queue = Util.createQueue(size);
      for (int i = 0; i < size; i++) {
        queue.offer(new PreloadTarget());
      }
    }

    /**
     * Takes the head target, puts it straight back at the tail and resizes it. The queue length
     * therefore never changes, and targets are reused in rotation.
     */
    public PreloadTarget obtain(int width, int height) {
      PreloadTarget result = queue.poll();
      queue.offer(result);
      result.width = width;
      result.height = height;
      return result;
    }
  }

}
