package com.lanravo;

/**
 * Callback run when a score report completes.
 */
public interface  Lanravo$ReportScoreListener {
  void onReportScore();
}
