/*
 * Holds one shared configuration object, built once through the private constructor when the
 * nested Holder class is first initialized.
 */
package com.quaretor.config;

public final class SingletonConfig
{
  public Callback listener;
  private boolean initialized = false;

  private SingletonConfig()
  {
  }

  public static final class Holder
  {
    private static final SingletonConfig instance = new SingletonConfig();

    public static SingletonConfig getInstance()
    {
      return instance;
    }
  }
}
