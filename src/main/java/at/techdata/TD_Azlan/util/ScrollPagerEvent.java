/*
 * Receives the page index ScrollPager settles on after each finger lift.
 */
package at.techdata.TD_Azlan.util;

public interface ScrollPagerEvent {

    public void onPageChanged(int newPage);

}
