// Stand-in for the outside wheel widget library: the listener told when a scroll starts (a) and ends (b).
package com.wheel.widget;

public interface d {
	void a();

	void b();
}
