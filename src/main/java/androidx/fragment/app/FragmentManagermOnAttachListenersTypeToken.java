/*
 * Gson TypeToken capturing CopyOnWriteArrayList<FragmentOnAttachListener>, keeping the element
 * type at runtime.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentManagermOnAttachListenersTypeToken extends TypeToken<CopyOnWriteArrayList<FragmentOnAttachListener>> {}
