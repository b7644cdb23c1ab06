/*
 * Gson TypeToken capturing a Map from Fragment to HashSet<CancellationSignal>, keeping the nested
 * generic types at runtime.
 */
package androidx.fragment.app;

import androidx.core.os.CancellationSignal;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.Map;

public class FragmentManagermExitAnimationCancellationSignalsTypeToken extends TypeToken<Map<Fragment, HashSet<CancellationSignal>>> {}
