package com.uc.aosp.android.webkit;

import java.io.Serializable;

/**
 * @Description: Contain History Item ,be used Forward or back
 **/
public abstract class HistoryList implements Serializable, Cloneable {

    /**
     * Cloning goes through copyList, so subclasses decide how deep the copy is.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyList();
    }

    /**
     * Gets the size of the list.
     */
    public abstract int getSize();

    /**
     * Gets the current position in the list.
     */
    public abstract int getCurrentIndex();

    /**
     * Gets the HistoryItem at a given index in the list.
     */
    public abstract HistoryItem getItemAt(int index);

    /**
     * Gets the current item in the list.
     */
    public abstract HistoryItem getCurrentItem();
    /**
     * Must return a new list; clone returns it unchanged.
     */
    protected abstract HistoryList copyList();
}
