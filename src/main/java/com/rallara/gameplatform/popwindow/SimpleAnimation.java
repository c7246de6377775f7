/*
 * Supplies the popup animation style that showPopWindow applies.
 */
package com.rallara.gameplatform.popwindow;

public class SimpleAnimation {
	public static int getPopWindowAnimationStyle() {
		return android.R.style.Animation_Dialog;
	}
}
