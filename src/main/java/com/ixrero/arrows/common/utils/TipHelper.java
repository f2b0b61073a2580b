/*
 * Vibrates the device for a fixed time, or by an on/off pattern, through the activity's vibrator
 * service.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class TipHelper {
	public static void Vibrate(Activity activity, long milliseconds)
	{
		try
		{
			Vibrator vib = (Vibrator) activity
					.getSystemService(Service.VIBRATOR_SERVICE);
			vib.vibrate(milliseconds);
		}catch (Exception e){
			e.getStackTrace();
		}

	}
	
	public static void Vibrate(Activity activity, long[] pattern,boolean isRepeat )
	{

		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		// Repeat index 1 loops the pattern from its second entry until cancelled, while -1 plays
		// it once; unlike the first overload, failures here reach the caller.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}	
	
}
