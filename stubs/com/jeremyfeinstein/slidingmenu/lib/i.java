// Stand-in for the SlidingMenu library: the listener told when the menu has opened.
package com.jeremyfeinstein.slidingmenu.lib;

public interface i {
	void a();
}
