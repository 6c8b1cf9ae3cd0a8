package com.quarinor.link.ui;

import android.support.v4.view.ViewPager;

/**
 * Indicators are themselves page change listeners on the bound ViewPager. setOnPageChangeListener
 * lets a client still receive those events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	 
	/**
	 * Bind the indicator to a ViewPager.
	 */
	void setViewPager(ViewPager view);
	 
	/**
	 * Set the current page of both the ViewPager and indicator.
	 *
	 * This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).
	 */
	void setViewPager(ViewPager view, int initialPosition);
	 
	/**
	 * Set the ViewPager.OnPageChangeListener for the ViewPager used in this
	 * indicator. Although ViewPagerIndicator uses OnPageChangeListener for
	 * internal purposes, the client might need to know when a page is
	 * selected|scrolled in the ViewPager.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	 
	/**
	 * Notify the indicator that the ViewPager client data set has changed. This
	 * only needs to be called if the client modifies the data set during
	 * runtime.
	 */
	void notifyDataSetChanged();
	 
	/**
	 * Set the current page of both the ViewPager and indicator. This convenience
	 * method allows the client to update the ViewPager page by programmatically
	 * calling a method in the PageIndicator
	 */
	void setCurrentItem(int item);
}
