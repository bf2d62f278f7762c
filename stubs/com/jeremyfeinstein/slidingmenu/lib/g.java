// Stand-in for the SlidingMenu library: the listener told when the menu has closed.
package com.jeremyfeinstein.slidingmenu.lib;

public interface g {
	void a();
}
