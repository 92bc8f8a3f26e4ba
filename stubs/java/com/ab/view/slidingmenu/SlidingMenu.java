/*
 * Stand-in for AndBase's SlidingMenu: only the two calls the shelf makes, on a menu that
 * starts closed.
 */
package com.ab.view.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private boolean mMenuShowing = false;

	public SlidingMenu(Context context) {
		super(context);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showContent() {
		mMenuShowing = false;
	}
}
