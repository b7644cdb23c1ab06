package com.melravik.plugin.operation;

import com.melravik.plugin.SqlStatement;

/**
 * Abstract a generic interface to be used with SqlMapper
 */
public interface SqlRequest extends ResultSink {
    <T> T getArgument(String key);

    /**
     * Returns the SqlStatement
     */
    SqlStatement getSqlStatement();

    /**
     * Do we expect the result back?
     */
    boolean isNoResult();

    /**
     * Are we currently in a transaction?
     *
     * Return null if you cannot know
     */
    Boolean isInTransaction();
}
