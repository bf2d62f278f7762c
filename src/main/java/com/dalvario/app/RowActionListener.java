/*
 * Callback for a selected row's view and position, and for changed data.
 */
package com.dalvario.app;

import android.view.View;

public interface RowActionListener {
	void onRowSelected(View view, int position);
	void onDataChanged();
}
