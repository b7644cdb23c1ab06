package com.bumptech.glide.b;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.c_2;
import com.bumptech.glide.q;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import proguard.optimize.gson._OptimizedJsonReader;

/**
 * A view-less {@link android.app.Fragment} that holds a request manager and keeps track of the
 * fragments of this type that are nested below it.
 */
@Deprecated
public final class RequestManagerFragment extends Fragment {
  @Nullable q requestManager;
  /**
   * Reports the request managers of fragments nested below this one; see uA.
   */
  final ad requestManagerTracker = new RequestManagerTracker();
  final a_2 lifecycle;
  /**
   * Filled only by child fragments registering through registerWithParent; being a set, a repeated
   * registration adds nothing.
   */
  private final Set<RequestManagerFragment> childRequestManagerFragments = new HashSet<>();
  @Nullable private RequestManagerFragment parentRequestManagerFragment;
  @Nullable private Fragment parentHostFragment;

  /**
   * Creates the fragment with a new lifecycle.
   */
  public RequestManagerFragment() {
    this(new a_2());
  }

  @SuppressLint("ValidFragment")
  @VisibleForTesting
  private RequestManagerFragment(@NonNull a_2 lifecycle) {
    this.lifecycle = lifecycle;
  }

  private void addChildFragment(RequestManagerFragment child) {
    childRequestManagerFragments.add(child);
  }

  private void removeChildFragment(RequestManagerFragment child) {
    childRequestManagerFragments.remove(child);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  @NonNull
  Set<RequestManagerFragment> getDescendantRequestManagerFragments() {
    // A fragment that is its own parent is the root and owns the child set directly; callers get a
    // read-only view of it, not a copy.
    if (equals(parentRequestManagerFragment)) {
      return Collections.unmodifiableSet(childRequestManagerFragments);
    } else if (parentRequestManagerFragment == null
        || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // With no parent yet, or below API 17 where getParentFragment is unavailable, there are no
      // descendants.
      return Collections.emptySet();
    } else {
      // Otherwise take all of the root's descendants and keep those nested under this fragment's
      // parent.
      Set<RequestManagerFragment> descendants = new HashSet<>();
      for (RequestManagerFragment fragment :
          parentRequestManagerFragment.getDescendantRequestManagerFragments()) {
        if (isDescendantOf(fragment.getParentFragment())) {
          descendants.add(fragment);
        }
      }

      return Collections.unmodifiableSet(descendants);
    }
  }

  /**
   * Sets the fragment that hosts this one and registers with its activity, if it has one.
   */
  void setParentHostFragment(@Nullable Fragment parentHostFragment) {
    this.parentHostFragment = parentHostFragment;
    if (parentHostFragment != null && parentHostFragment.getActivity() != null) {
      registerWithParent(parentHostFragment.getActivity());
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private boolean isDescendantOf(@NonNull Fragment fragment) {
    // Only the ancestors of the given fragment are compared. For a chain A > B > C,
    // isDescendantOf(C) is true when this fragment's parent is B or A.
    Fragment root = getParentFragment();
    // Walks up the given fragment's parents until this fragment's parent is found.
    Fragment maybeParent;
    while ((maybeParent = fragment.getParentFragment()) != null) {
      if (maybeParent.equals(root)) {
        return true;
      }
      fragment = fragment.getParentFragment();
    }
    return false;
  }

  private void registerWithParent(@NonNull Activity activity) {
    // Leaving the old parent first keeps this fragment in at most one parent's child set.
    unregisterWithParent();

    parentRequestManagerFragment =
        c_2.aW(activity).aio.h(activity);
    // The lookup can return this fragment itself, and it must not become its own child.
    if (!equals(parentRequestManagerFragment)) {
      parentRequestManagerFragment.addChildFragment(this);
    }
  }

  /**
   * Clears the parent, so a second call from onDestroy after onDetach does nothing.
   */
  private void unregisterWithParent() {
    if (parentRequestManagerFragment != null) {
      parentRequestManagerFragment.removeChildFragment(this);
      parentRequestManagerFragment = null;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      registerWithParent(activity);
    } catch (IllegalStateException e) {
      // A failed registration is ignored; the fragment stays unregistered.
      Log.isLoggable("RMFragment", Log.WARN);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    unregisterWithParent();
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycle.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycle.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    lifecycle.onDestroy();
    unregisterWithParent();
  }

  @Override
  public String toString() {
    // getParentFragment needs API 17; the host set through setParentHostFragment is the fallback.
    Fragment parent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
        ? getParentFragment() : null;
    if (parent == null) {
      parent = parentHostFragment;
    }
    return super.toString() + "{parent=" + parent + "}";
  }

  public class RequestManagerTracker implements ad {
    @NonNull
    @Override
    public Set<q> uA() {
      Set<RequestManagerFragment> descendants = getDescendantRequestManagerFragments();
      Set<q> results = new HashSet<>(descendants.size());
      for (RequestManagerFragment descendant : descendants) {
        // Descendants without a request manager are skipped, so the result may be empty.
        if (descendant.requestManager != null) {
          results.add(descendant.requestManager);
        }
      }
      return results;
    }

    @Override
    public String toString() {
      return super.toString() + "{fragment=" + RequestManagerFragment.this + "}";
    }

    public void readFromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
      jsonReader.beginObject();
      while (jsonReader.hasNext())
      {
        int nameIndex = optimizedJsonReader.nextFieldIndex(jsonReader);

        // Every field is peeked once and skipped.
        do
        {
          jsonReader.peek();
        }
        while (false);

        jsonReader.skipValue();
      }

      jsonReader.endObject();
    }
  }
}
