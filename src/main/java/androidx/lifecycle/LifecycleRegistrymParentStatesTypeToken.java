/*
 * Subclassing TypeToken keeps ArrayList<Lifecycle.State> available to Gson at runtime despite
 * erasure.
 */
package androidx.lifecycle;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LifecycleRegistrymParentStatesTypeToken extends TypeToken<ArrayList<Lifecycle.State>> {}
