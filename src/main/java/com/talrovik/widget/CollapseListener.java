package com.talrovik.widget;

/**
 * Not called on the final frame, where interpolatedTime reaches 1.
 */
public interface CollapseListener {
	// Called on each animation step before the layout is finished
	public void onAnimationProgress();
}
