/*
 * Callbacks a paging layout manager sends when a page leaves the screen and when a page becomes
 * the selected one.
 */
package com.evralix.vtshow.test;

public interface PageScrollListener {

    void onPageRelease(boolean forward, int position);

    void onPageSelected(int position, boolean isLast);
}
