/*
 * Resolves one setting of type T in a fixed order: a per-environment override picked by the
 * current EnvType, then the value provider looked up by key, then the default value, with the
 * optional cast handler applied to whichever is chosen. Each setter returns this, so a setting is
 * configured by chained calls before use. getValue needs an EnvProvider to have been set. update
 * pushes the resolved value through setValue, which hands only changed, non-null values to the
 * Handler once UnetManager has finished init.
 */
package com.uc.base.net.unet.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class UnetSettingValue<T> {

    public enum EnvType {
        RELEASE,
        TEST,
        PRE_RELEASE,
    }

    @FunctionalInterface
    public interface CastHandler<T> {
        T cast(@NonNull T value);
    }

    @FunctionalInterface
    public interface Handler<T> {
        void set(T value);
    }
    @FunctionalInterface
    public interface EnvProvider {
        EnvType getEnvType();
    }
    @FunctionalInterface
    public interface ValueProvider<T> {
        T getValue(String key, T defaultValue);
    }
    @FunctionalInterface
    public interface BasicValueProvider<T> {
        T getValue(String key);
    }
    @FunctionalInterface
    public interface SimpleValueProvider<T> {
        T getValue();
    }

    /**
     * Required: getValue calls it without a null check.
     */
    protected EnvProvider mEnvProvider;
    protected Handler<T> mHandler;
    protected CastHandler<T> mCastHandler;
    protected String mKey;
    protected T mDefaultValue;
    /**
     * Last value passed on to mHandler; used only to skip repeats in setValue.
     */
    protected T mValue;
    protected ValueProvider<T> mValueProvider;
    /**
     * Overrides per environment; an entry here takes priority over the provider and the default.
     */
    protected Map<EnvType, T> mValues = new HashMap<>();

    public UnetSettingValue<T> setEnvProvider(EnvProvider val) {
        this.mEnvProvider = val;
        return this;
    }

    public UnetSettingValue<T> setKey(String val) {
        this.mKey = val;
        return this;
    }

    public UnetSettingValue<T> setValueProvider(ValueProvider<T> val) {
        this.mValueProvider = val;
        return this;
    }

    public UnetSettingValue<T> setValueProvider(BasicValueProvider<T> val) {
        // Adapts a key-only lookup by dropping the default argument; getValue still falls back to
        // mDefaultValue when this returns null.
        return setValueProvider((key, value) -> val.getValue(key));
    }

    public UnetSettingValue<T> setValueProvider(SimpleValueProvider<T> val) {
        return setValueProvider((key, value) -> val.getValue());
    }

    public UnetSettingValue<T> setDefaultValue(T defaultValue) {
        this.mDefaultValue = defaultValue;
        return this;
    }

    public UnetSettingValue<T> setEnvValue(EnvType type, T val) {
        mValues.put(type, val);
        return this;
    }

    public UnetSettingValue<T> setCastHandler(CastHandler<T> val) {
        this.mCastHandler = val;
        return this;
    }

    public UnetSettingValue<T> setHandler(Handler<T> handler) {
        this.mHandler = handler;
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public T getValue() {
        EnvType type = mEnvProvider.getEnvType();
        @Nullable T val = mValues.get(type);
        @Nullable T value = null;
        // An override skips the provider: with env TEST and a TEST entry "a", the result is "a",
        // or cast("a"), even if the provider has a value.
        if (val != null) {
            return mCastHandler == null ? val : mCastHandler.cast(val);
        }
        String key = getKey();
        T defaultValue = mDefaultValue;

        if (mValueProvider != null) {
            value = mValueProvider.getValue(key, defaultValue);
        }
        // A provider that returns null, or no provider at all, yields the default.
        if (value == null) {
            value = defaultValue;
        }
        if (mCastHandler == null) {
            return value;
        }
        // cast takes only non-null values, so a null default is returned uncast.
        return value == null ? null : mCastHandler.cast(value);
    }

    public void setValue(T value) {
        if (value == null) {
            return;
        }
        // Equal values are dropped, so repeated update calls with an unchanged setting do not call
        // the handler again.
        if (value.equals(this.mValue)) {
            return;
        }
        this.mValue = value;
        // Runs once UnetManager init is done; mHandler must be set by then.
        UnetManager.getInstance().callAfterInit(() -> mHandler.set(value));
    }

    public void update() {
        setValue(getValue());
    }
}
