/*
 * Wraps one private SharedPreferences file with a getter and setter per key. Every setter opens an
 * editor, writes a single value and calls commit, which writes to disk synchronously before
 * returning. Getters fall back to defaults when a key is absent: false for booleans, 1 for the
 * launch counter and 0 for the other ints. SettingActivity and SnowActivity store list indices
 * here, and the settings dialogs read them back as the preselected choice.
 */
package com.mivivel.santacountdown;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Preferences 
{
	/**
	 * Name of the preference file passed to getSharedPreferences in the constructor; every
	 * instance reads and writes the same store.
	 */
	String MASTER_NAME="mysticmatrix_master";
    String RATE_THIS_APP_PREF="rateThisAppPref";
    String RATE_THIS_APP_COUNT="rateThisAppCount";
	String Speed_controler="speedcont";
	String Chose_Background="chose_back_str";
	String Density_controler="densitycont";
	String Activity_controler="activitycont";
	String COUNT_THIS_APP_PREF="countThisAppPref";
    String REVIW_THIS_APP_PREF="vibrateThisAppPref";
    String fingerButton="toast activity";
    String _Typeofsnow="typesnow";
    SharedPreferences mysticMatrixPref;
	
	public Preferences(Context context) 
	{
		mysticMatrixPref=context.getSharedPreferences(MASTER_NAME, Context.MODE_PRIVATE);
	}
	
	void setRateThisAppPref(boolean val)
	{
		Editor prefEditor=mysticMatrixPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
	}
  
	boolean getRateThisAppPref()
	{
		return mysticMatrixPref.getBoolean(RATE_THIS_APP_PREF, false);
	}

	/**
	 * Overwrites the stored count; callers do the increment themselves, as SettingActivity adds
	 * one on each onCreate.
	 */
	void setRateAppCount(int count)
	{
		Editor prefEditor=mysticMatrixPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();
	}
  
	int getRateThisAppCount()
	{
		return mysticMatrixPref.getInt(RATE_THIS_APP_COUNT, 0);
	}

	/**
	 * Reads the current value and stores it plus one, so on a fresh store the first call writes 2,
	 * because the default read is 1.
	 */
	void setCounterThisApp()
	{
		Editor prefEditor=mysticMatrixPref.edit();
		prefEditor.putInt(COUNT_THIS_APP_PREF,getCounterThisApp()+1);
		prefEditor.commit();
	}
  
	int getCounterThisApp()
	{
		return mysticMatrixPref.getInt(COUNT_THIS_APP_PREF, 1);
	}

	boolean getSettingPref()
	{
		return mysticMatrixPref.getBoolean(fingerButton, false);
	}
	
	/**
	 * Only ever sets the flag to true; nothing in this class clears it.
	 */
	void setSettingPref()
    {
        Editor prefEditor=mysticMatrixPref.edit();
        prefEditor.putBoolean(fingerButton, true);
        prefEditor.commit();
    }

	public int getTypeofsnowmethod() 
	{
				return mysticMatrixPref.getInt(_Typeofsnow, 0);
	}
	
	public void setTypeofsnowmethod(int _type) 
	{
			Editor prefEditor=mysticMatrixPref.edit();
			prefEditor.putInt(_Typeofsnow, _type);
			prefEditor.commit();	
	}
	

	public int getSpeed_controler()
	{
				return mysticMatrixPref.getInt(Speed_controler, 0);
	}

	public void setSpeed_controler(int speed_controler)
	{
			Editor prefEditor=mysticMatrixPref.edit();
			prefEditor.putInt(Speed_controler, speed_controler);
			prefEditor.commit();	
	}
	
	public int getChose_Background()
	{
				return mysticMatrixPref.getInt(Chose_Background, 0);
	}
	
	public void setChose_Background(int chose_Background) 
	{
			Editor prefEditor=mysticMatrixPref.edit();
			prefEditor.putInt(Chose_Background, chose_Background);
			prefEditor.commit();	
	}

	public int getDensity_controler()
	{
				return mysticMatrixPref.getInt(Density_controler, 0);
	}

	public void setDensity_controler(int density_controler)
	{
			Editor prefEditor=mysticMatrixPref.edit();
			prefEditor.putInt(Density_controler, density_controler);
			prefEditor.commit();	
	}

	public int getActivity_controler()
	{
				return mysticMatrixPref.getInt(Activity_controler, 0);
	}

	public void setActivity_controler(int activity_controler)
	{
			Editor prefEditor=mysticMatrixPref.edit();
			prefEditor.putInt(Activity_controler, activity_controler);
			prefEditor.commit();	
	}


}
