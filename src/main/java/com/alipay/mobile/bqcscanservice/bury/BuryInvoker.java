/*
 * Calls a static method of the BehaviorBury class by name through reflection, inside an AsyncTask,
 * so the lookup and the call run off the calling thread. Reflection failures are logged under the
 * WalletBury tag and are not passed back to the caller.
 */
package com.alipay.mobile.bqcscanservice.bury;

import android.os.AsyncTask;

import com.alipay.mobile.bqcscanservice.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BuryInvoker {

    @SuppressWarnings("rawtypes")
	public static void invokeBehavior(final String methodName, final Class[] parameterTypes, final Object[] args) {
        new AsyncTask< Object, Object, Object >() {
            @Override
            protected final Object doInBackground(Object... params) {
                try {
                    Method declaredMethod = Class.forName(
                            "com.alipay.mobile.bqcscanservice.behavior.BehaviorBury").getMethod(
                            methodName, parameterTypes);
                    // Null is passed as the receiver, so the named method must be static;
                    // getMethod finds only public methods whose parameter types exactly match
                    // parameterTypes, including inherited ones.
                    declaredMethod.invoke(null, args);
                } catch (IllegalAccessException e) {
                    Logger.e("WalletBury", new Object[] { e.getMessage() });
                } catch (InvocationTargetException e) {
                    Logger.e("WalletBury", new Object[] { e.getMessage() });
                } catch (ClassNotFoundException e) {
                    Logger.e("WalletBury", new Object[] { e.getMessage() });
                } catch (NoSuchMethodException e) {
                    Logger.e("WalletBury", new Object[] { e.getMessage() });
                }
                return null;
            }
        }.execute();
    }
}
