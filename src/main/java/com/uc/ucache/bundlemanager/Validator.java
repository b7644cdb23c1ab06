package com.uc.ucache.bundlemanager;

/**
 * A single check through which implementing objects report whether they are valid.
 */
public interface Validator {
    boolean isValid();
}
