/*
 * Reports whether this app's own process is in the foreground. It gets the running-process list
 * from the ActivityManager and looks for a process whose name equals the package name and whose
 * importance is foreground.
 */
package com.mivivel.santacountdown;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppRunningBoolean {


	public static boolean isAppOnForeground(Context context) 
	{
			boolean flag=false;
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
					// A null process list counts as not in the foreground.
					if (appProcesses == null) 
					{
						return flag;
					}
						final String packageName = context.getPackageName();
							for (RunningAppProcessInfo appProcess : appProcesses) 
							{
									if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) 
									{
										flag=true;
									}
							}
							return flag;
	}
}
