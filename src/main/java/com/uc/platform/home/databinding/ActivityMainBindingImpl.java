/*
 * Binds the main layout: a root CoordinatorLayout holding a toolbar, a list and a floating button,
 * with no variables. mapBindings finds the three ids through viewIds and fills a four-slot array,
 * which the private constructor splits between this class and the base class. dirtyFlags holds one
 * bit. invalidateAll sets it and executeBindings clears it, both under this object's lock.
 * writeJsonImpl and readJsonImpl add coordinatorLayout and dirtyFlags to the base-class JSON
 * object and leave every other index to writeFields and readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.stream.JsonToken;
import com.uc.platform.home.R;

import java.io.IOException;

/**
 * Data binding for the home list layout. It binds no variables, so executeBindings only clears the
 * dirty flags.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIds;
  /**
   * 1 means a rebind is pending and 0 means the views are bound. Every read and write happens
   * inside synchronized (this).
   */
  private long dirtyFlags;

  @NonNull
  private CoordinatorLayout coordinatorLayout;

  /**
   * The values are slots in the bindings array that mapBindings fills: 1 toolbar, 2 case_list, 3
   * fab. Slot 0 is the root CoordinatorLayout.
   */
  static
  {
    SparseIntArray ids = new SparseIntArray();
    viewIds = ids;
    ids.put(R.id.toolbar, 1);
    viewIds.put(R.id.case_list, 2);
    viewIds.put(R.id.fab, 3);
  }

  public ActivityMainBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // The count of 4 must cover slots 0 through 3; if it is smaller, the casts in the next
    // constructor go out of range.
    this(component, view, mapBindings(component, view, 4, includedLayouts, viewIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // These indexes must match the ids registered in the static block.
    super(component, view, 0, (RecyclerView)bindings[2], (FloatingActionButton)bindings[3], (Toolbar)bindings[1]);
    this.dirtyFlags = -1L;
    // Slot 0 is the layout root. Its tag is cleared once mapBindings has run, and setRootTag then
    // records this binding on the root view.
    this.coordinatorLayout = ((CoordinatorLayout)bindings[0]);
    this.coordinatorLayout.setTag(null);
    setRootTag(view);
    // invalidateAll sets dirtyFlags to 1 and requests a rebind, which replaces the -1 set above.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are bound, so a change never triggers a rebind.
    return false;
  }

  /**
   * No expressions exist to evaluate, so a rebind only clears the flag under the lock. After it,
   * hasPendingBindings returns false.
   */
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Every variable id is reported as accepted, even though nothing is stored.
    return true;
  }

  // Field indices: 4407 = coordinatorLayout, 28 = dirtyFlags
  public final void writeJsonImpl(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
    throws IOException
  {
    writer.beginObject();
    // The layout is skipped only when it is this binding itself. A null layout is still named and
    // passed to its adapter.
    if ((Object) this != coordinatorLayout)
    {
      optimizedWriter.writeName(writer, 4407);
      CoordinatorLayout layout = coordinatorLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CoordinatorLayout.class, layout).write(writer, layout);
    }
    // The flag is written as a number, so readJsonImpl restores a pending state: for example, 1 if
    // a rebind had not run yet.
    optimizedWriter.writeName(writer, 28);
    Long flags = Long.valueOf(dirtyFlags);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, flags).write(writer, flags);
    // Base-class fields are written into the same JSON object, so they must come before endObject.
    writeFields(gson, writer, optimizedWriter);
    writer.endObject();
  }

  public final void readJsonImpl(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
    throws IOException
  {
    reader.beginObject();
    while (reader.hasNext())
    {
      // The key is turned into a numeric field index. 28 and 4407 match the indexes used in
      // writeFields.
      int fieldIndex = optimizedReader.nextFieldIndex(reader);
      // Every path ends in break, so this loop runs once per pair. It only lets the null branches
      // share the nextNull at its end.
      while (true)
      {
        boolean notNull = reader.peek() != JsonToken.NULL;
        if (fieldIndex != 28)
        {
          // Indices 280 and 430 are consumed and dropped here, so readField never sees them.
          if ((fieldIndex == 280) || (fieldIndex == 430))
          {
            reader.skipValue();
            break;
          }
          if (fieldIndex != 4407)
          {
            // Indexes this class does not handle are passed to the base class.
            readField(gson, reader, fieldIndex);
            break;
          }
          if (notNull)
          {
            this.coordinatorLayout = ((CoordinatorLayout)gson.getAdapter(CoordinatorLayout.class).read(reader));
            break;
          }
          // An explicit JSON null clears the layout reference; the null token is consumed just
          // below.
          this.coordinatorLayout = null;
        }
        else if (notNull)
        {
          // A non-null number replaces dirtyFlags. A JSON null under index 28 falls through to
          // nextNull and leaves the current flags unchanged.
          this.dirtyFlags = ((Long)gson.getAdapter(Long.class).read(reader)).longValue();
          break;
        }
        reader.nextNull();
        break;
      }
    }
    reader.endObject();
  }

  /**
   * coordinatorLayout stays null and dirtyFlags stays 0, so hasPendingBindings returns false until
   * invalidateAll or readJsonImpl changes the flags.
   */
  public ActivityMainBindingImpl()
  {
  }
}
