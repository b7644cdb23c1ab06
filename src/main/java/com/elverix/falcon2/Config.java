/*
 * Bundles the services a caller plugs in through public fields; sensor and processor start as
 * default implementations, while reporter and requester stay null until assigned.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.base.DataRequest;
import com.elverix.falcon2.base.DefaultAdditionalConfigProcessor;
import com.elverix.falcon2.base.DefaultSensor;
import com.elverix.falcon2.base.IAdditionalConfigProcessor;
import com.elverix.falcon2.base.IReporter;
import com.elverix.falcon2.base.ISensor;

public class Config {
  public IReporter reporter;
  public ISensor sensor = new DefaultSensor();
  public DataRequest requester;
  public IAdditionalConfigProcessor processor = new DefaultAdditionalConfigProcessor();

  void check() {

  }
}
