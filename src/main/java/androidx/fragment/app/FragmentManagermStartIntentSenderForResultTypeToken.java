/*
 * Gson TypeToken capturing ActivityResultLauncher<IntentSenderRequest>, so the request type
 * argument stays visible at runtime.
 */
package androidx.fragment.app;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.gson.reflect.TypeToken;

public class FragmentManagermStartIntentSenderForResultTypeToken extends TypeToken<ActivityResultLauncher<IntentSenderRequest>> {}
