/*
 * Gson TypeToken capturing ActivityResultLauncher<String[]>, keeping the array type argument at
 * runtime.
 */
package androidx.fragment.app;

import androidx.activity.result.ActivityResultLauncher;

import com.google.gson.reflect.TypeToken;

public class FragmentManagermRequestPermissionsTypeToken extends TypeToken<ActivityResultLauncher<String[]>> {}
