package com.uc.common.util.c;

public final class Preconditions {
  /**
   * This never throws, because checkArgument has an empty body.
   */
  public static void checkNotNull(Object reference, String message) {
    checkArgument(reference != null, message);
  }

  // The check is disabled: this method does nothing.
  public static final void checkArgument(boolean expression,
                                  Object errorMessage) {
  }
}
