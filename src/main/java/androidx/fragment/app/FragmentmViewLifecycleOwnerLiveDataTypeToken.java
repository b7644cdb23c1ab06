/*
 * Gson TypeToken capturing MutableLiveData<LifecycleOwner>, so the LifecycleOwner type argument
 * stays visible at runtime.
 */
package androidx.fragment.app;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public class FragmentmViewLifecycleOwnerLiveDataTypeToken extends TypeToken<MutableLiveData<LifecycleOwner>> {}
