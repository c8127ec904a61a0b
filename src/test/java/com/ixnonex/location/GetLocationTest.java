/*
 * Checks that the SDK's location request hands a device position to the game. One test plants a
 * last-known GPS fix in Robolectric's shadow LocationManager and expects a sendAddress call, with
 * the stored Location carrying those coordinates. The other plants no fix and expects an error
 * under the AmapError tag and no sendAddress call.
 */
package com.ixnonex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.IxnoNexCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GetLocationTest extends SdkHarness {

	@Test
	public void theDevicesPositionReachesTheGame() {
		start();
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.27);
		fix.setLongitude(117.17);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The fix is set on the same provider that was just enabled, so a last-known position is
		// there to be read when startGDLocation asks for it.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		IxnoNexCommon.getInstance().startGDLocation();
		waitForCall("sendAddress");
		Location location = GetLocation.getInstance().getAddress();
		assertEquals(117.17, location.getLongitude(), 1e-9);
		assertEquals(29.27, location.getLatitude(), 1e-9);
		assertEquals("", location.getAddress());
	}

	@Test
	public void withNoFixTheFailureIsLogged() {
		start();
		IxnoNexCommon.getInstance().startGDLocation();
		// With no fix there is no sendAddress call to wait for, so the test waits for the error
		// log entry instead.
		waitFor(() -> !ShadowLog.getLogsForTag("AmapError").isEmpty());
		assertNull(findCall("sendAddress"));
	}
}
