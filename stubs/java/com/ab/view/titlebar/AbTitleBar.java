/*
 * Stand-in for AndBase's title bar: a row with a logo image, on which the app sets the logo,
 * the background and the visibility.
 */
package com.ab.view.titlebar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AbTitleBar extends LinearLayout {
	private ImageView mLogoView;

	public AbTitleBar(Context context) {
		super(context);
		mLogoView = new ImageView(context);
		addView(mLogoView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setLogo(int resId) {
		mLogoView.setImageResource(resId);
	}
}
