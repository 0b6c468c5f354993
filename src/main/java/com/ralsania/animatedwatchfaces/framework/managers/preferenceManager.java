package com.ralsania.animatedwatchfaces.framework.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton wrapper over the "watchFaceCenter" SharedPreferences file. It is opened lazily on
 * first use and then reused.
 */
public class preferenceManager {


	private static preferenceManager mInstanceOfPreferenceManager;
	private Context mApplicationContext;
	private static String TAG = "preferenceManager";
	private SharedPreferences settings;
	private String app_name = "watchFaceCenter";
	
	public preferenceManager(Context applicationContext){
		mApplicationContext = applicationContext;
	}

	public static preferenceManager newInstance(Context applicationContext){
		if (mInstanceOfPreferenceManager == null) {
			mInstanceOfPreferenceManager = new preferenceManager(applicationContext);
		}
		return mInstanceOfPreferenceManager;
	}

	public static preferenceManager getInstance(){
		return mInstanceOfPreferenceManager;
	}

	/*                    String                     */
	/**
	 * allow to save the string in the shared preference
	 * 
	 * @param name
	 * @param value
	 */
	public void setPreference(String name, String value) {

		// Only this setter checks for a missing context. The other accessors need a non-null
		// context on first use.
		if (mApplicationContext != null) {

			if (settings == null) {
				settings = mApplicationContext.getSharedPreferences(app_name,
						Context.MODE_PRIVATE);
			}

			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, value);
			// commit() writes synchronously, so the value is on disk when this returns.
			editor.commit();
			
		}

	}

		/**
		 * get the string in the shared preference
		 * 
		 * @param name
		 * @param defaultValue
		 * @return
		 */
		public String getPreference(String name, String defaultValue) {

			if(settings==null){
				settings = mApplicationContext.getSharedPreferences(app_name, Context.MODE_PRIVATE);		
			}
				
			return settings.getString(name, defaultValue);
			
		}
	
	/*                    Integer                     */
	/**
	 * allow to save the integer in the shared preference
	 * 
	 * @param name
	 * @param value
	 */
    public void setIntPreference(String name,int value){
				
		if(settings==null){
			settings = mApplicationContext.getSharedPreferences(app_name, Context.MODE_PRIVATE);		
		}
			
		SharedPreferences.Editor editor = settings.edit();		
		editor.putInt(name, value);		
		editor.commit();	
		
	}

		/**
		 * get the integer in the shared preference
		 * 
		 * @param name
		 * @param defaultValue
		 * @return
		 */
		public int getIntPreference(String name,int defaultValue){

			if(settings==null){
				settings = mApplicationContext.getSharedPreferences(app_name, Context.MODE_PRIVATE);		
			}
				
			return settings.getInt(name, defaultValue);
	
		}

	/*                    Long                     */
	/**
	 * allow to save the long in the shared preference
	 * 
	 * @param name
	 * @param value
	 */
	public void setLongPreference(String name, long value) {

		if (settings == null) {
			settings = mApplicationContext.getSharedPreferences(app_name,
					Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(name, value);
		editor.commit();
	}

		/**
		 * get the long in the shared preference
		 * 
		 * @param name
		 * @param defaultValue
		 * @return
		 */
		public long getLongPreference(String name, long defaultValue) {

			if (settings == null) {
				settings = mApplicationContext.getSharedPreferences(app_name,
						Context.MODE_PRIVATE);
			}

			return settings.getLong(name, defaultValue);
		}


	/*                    Float                     */
	/**
	 * allow to save the float in the shared preference
	 * 
	 * @param name
	 * @param value
	 */
	public void setFloatPreference(String name, float value) {

		if (settings == null) {
			settings = mApplicationContext.getSharedPreferences(app_name,
					Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(name, value);
		editor.commit();
	}

		/**
		 * get the float in the shared preference
		 * 
		 * @param name
		 * @param defaultValue
		 * @return
		 */
		public float getFloatPreference(String name, float defaultValue) {

			if (settings == null) {
				settings = mApplicationContext.getSharedPreferences(app_name,
						Context.MODE_PRIVATE);
			}

			return settings.getFloat(name, defaultValue);
		}

    /*                    Boolean                     */
	/**
	 * allow to save the Boolean in the shared preference
	 * 
	 * @param name
     * @param value
     */
    public void setBooleanPreference(String name, Boolean value) {

        if (settings == null) {
            settings = mApplicationContext.getSharedPreferences(app_name,
                Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit();

    }

    public Boolean getBooleanPreference(String name, Boolean value) {
        if (settings == null) {
            settings = mApplicationContext.getSharedPreferences(app_name,
                Context.MODE_PRIVATE);
        }

        return settings.getBoolean(name, value);

    }

    /*                     Array int                   */
	/**
	 * allow to save the Int array in the shared preference
	 * @param name
	 * @param value
	 */
	public void setIntTabPreference(String name, int[] value){
		
		String val = "";
		for(int n=0; n<value.length; n++){
			// Stored as "v0;v1;...;" with a trailing separator, e.g. {3,7} becomes "3;7;". An
			// empty array is stored as "".
			val += value[n] + ";";
		}
		
		if(settings==null){
			settings = mApplicationContext.getSharedPreferences(app_name, Context.MODE_PRIVATE);		
		}
			
		SharedPreferences.Editor editor = settings.edit();		
		editor.putString(name, val);		
		editor.commit();	
		
	}

		/**
		 * allow to return Int tab
		 * @param name
		 * @return
		 */
		public int[] getIntTabPreference(String name, int[] defaultValue){
			
			if(settings==null){
				settings = mApplicationContext.getSharedPreferences(app_name, Context.MODE_PRIVATE);		
			}
			
			// A missing key falls back to the array's toString(), which does not parse, so the
			// catch returns a copy of defaultValue.
			String str = settings.getString(name, defaultValue.toString());
			
			// split drops trailing empty strings: "3;7;" gives ["3","7"]. An empty stored value is
			// the empty array that was saved.
			String[] tab = str.isEmpty() ? new String[0] : str.split(";");
			int[] tabint = new int[tab.length];
			
			for(int n=0; n<tab.length; n++){
				tabint[n] = 0;
					try{      
						tabint[n] = Integer.parseInt(tab[n]);
					}
					catch(Exception e){
						logManager.getInstance().trace(TAG, "getIntTabPreference " + e.getMessage());
						// Any unparsable element discards the partial result and returns a copy of
						// defaultValue, never a half-filled array.
						tabint = defaultValue.clone();
						break;
					}
					catch(Error e){
						logManager.getInstance().trace(TAG, "getIntTabPreference " + e.getMessage());
						tabint = defaultValue.clone();
						break;
					}
			}
			
			return tabint;
		}   	
	
}
