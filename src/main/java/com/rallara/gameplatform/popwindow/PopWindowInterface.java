/*
 * Back and close button callbacks that windows hand to BasePopWindow.
 */
package com.rallara.gameplatform.popwindow;

/**
 * BasePopWindow 的返回和关闭按钮
 */
public interface PopWindowInterface {
	void backbuttonclick();

	void closewindow();
}
