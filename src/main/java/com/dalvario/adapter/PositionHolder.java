/*
 * Holds the two text views of one position search row.
 */
package com.dalvario.adapter;

import android.widget.TextView;

final class PositionHolder {
	TextView positionText;
	TextView pidText;
}
