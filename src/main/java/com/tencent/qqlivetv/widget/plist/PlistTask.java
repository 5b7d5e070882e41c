/*
 * Tagged base runnable whose run marks it finished; subclasses call it first, so isFinished turns
 * true once a task starts.
 */
package com.tencent.qqlivetv.widget.plist;

public class PlistTask implements Runnable {

  private String tag = "";
  private volatile boolean finished = false;

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  public boolean isFinished() {
    return finished;
  }

  @Override
  public void run() {
    finished = true;
  }
}
