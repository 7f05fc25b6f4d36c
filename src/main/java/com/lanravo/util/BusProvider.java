/*
 * Holds one Otto Bus for the whole process, and the private constructor keeps callers on
 * getInstance.
 */
package com.lanravo.util;

import com.squareup.otto.Bus;

// Shared event bus singleton.
public class BusProvider {
  private static final Bus BUS = new Bus();

  private BusProvider() {
  }

  public static Bus getInstance() {
    return BUS;
  }
}
