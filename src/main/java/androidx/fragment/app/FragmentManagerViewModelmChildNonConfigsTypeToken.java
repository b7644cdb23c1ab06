/*
 * Gson TypeToken capturing HashMap<String, FragmentManagerViewModel> with its key and value types
 * intact.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FragmentManagerViewModelmChildNonConfigsTypeToken extends TypeToken<HashMap<String, FragmentManagerViewModel>> {}
