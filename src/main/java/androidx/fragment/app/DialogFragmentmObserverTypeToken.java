/*
 * Gson TypeToken capturing Observer<LifecycleOwner>, so its type argument survives erasure at
 * runtime.
 */
package androidx.fragment.app;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

public class DialogFragmentmObserverTypeToken extends TypeToken<Observer<LifecycleOwner>> {}
