/*
 * Gson TypeToken capturing ActivityResultLauncher<Intent>, so the Intent type argument stays
 * visible at runtime.
 */
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.google.gson.reflect.TypeToken;

public class FragmentManagermStartActivityForResultTypeToken extends TypeToken<ActivityResultLauncher<Intent>> {}
