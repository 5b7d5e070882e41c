/*
 * Plain holder for a GUID server reply; GuidManager may fill an empty guidSecret.
 */
package com.lanvenex.utils.guid;

public class GuidResponse {
  public String guid;
  public String guidSecret;
  public int generateTime;

  @Override
  public String toString() {
    return "guid=" + guid + "guidSecret=" + guidSecret + "generaTime=" + generateTime;
  }
}
