/* Stand-in for the ad SDK's ADSize: not the real SDK; the size is accepted, the blank view
 * takes what its container gives. */
package com.qq.e.ads.nativ;

public class ADSize {

  public static final int FULL_WIDTH = -1;
  public static final int AUTO_HEIGHT = -2;

  public ADSize(int width, int height) {
  }
}
