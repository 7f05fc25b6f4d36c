package com.lanravo.util;

import com.g.a.b_2;

// Shared event bus singleton.
public class BusProvider {
  /**
   * Created once when the class loads and shared by every caller.
   */
  private static final b_2 BUS = new b_2();

  private BusProvider() {
  }

  public static b_2 getInstance() {
    return BUS;
  }
}
