/*
 * Stand-in for ShareSDK (a social-network sharing service, not served here). Nothing to set up:
 * OnekeyShare hands the share to Android's own chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
