package com.caldador.core.view.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface to allow the headerLayout to perform certain operations
 * 
 */
public interface ILoadingLayout {

	/**
	 * Set the last update label
	 * 
	 * @param label - Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the drawable used in the loading layout. This is usually an arrow
	 * image, which is used by default.
	 * 
	 * @param imageDrawable - Image to use
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text to display when the user pulls
	 * 
	 * @param pullLabel - Text to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to display while the headerLayout is refreshing
	 * 
	 * @param refreshingLabel - Text to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to display when the user has pulled far enough that
	 * releasing will start refreshing
	 * 
	 * @param releaseLabel - Text to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
 
	
	/**
	 * Sets the typeface for this layout's text, alongside the label setters above.
	 */
	public void setTextTypeface(Typeface tf);
	

}
