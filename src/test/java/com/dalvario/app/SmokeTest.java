package com.dalvario.app;

import static org.junit.Assert.*;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void loads() {
		BaseActivity a = Robolectric.setupActivity(BaseActivity.class);
		a.setContentView(R.layout.front_cover);
		assertNotNull(a.findViewById(R.id.iv_shoufa));
		assertEquals("2.3.1", DeviceInfo.getVersionName());
		assertFalse(DeviceInfo.isNotComprehensiveApp());
	}
}
