/*
 * Gson TypeToken capturing HashMap<String, ViewModelStore>, keeping both type arguments available
 * at runtime.
 */
package androidx.fragment.app;

import androidx.lifecycle.ViewModelStore;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FragmentManagerViewModelmViewModelStoresTypeToken extends TypeToken<HashMap<String, ViewModelStore>> {}
