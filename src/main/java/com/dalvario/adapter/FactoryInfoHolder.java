/*
 * Plain holder for the four text views of one factory row.
 */
package com.dalvario.adapter;

import android.widget.TextView;

final class FactoryInfoHolder {
	TextView nameText;
	TextView addressText;
	TextView distanceText;
	TextView cidText;
}
