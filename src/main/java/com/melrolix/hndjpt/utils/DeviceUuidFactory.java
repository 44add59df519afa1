/*
 * Produces one identifier string per process and keeps it in a static field, also saving it in a
 * preferences file so later runs reuse it. The first construction reads the stored value. If there
 * is none, it tries the telephony device id, then the Android id, then a random UUID, and saves
 * whichever it takes. Later constructions skip all of this.
 */
package com.melrolix.hndjpt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUuidFactory {

    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Shared by all instances and set at most once per process, under the class lock.
     */
    protected static String uuidStr;
    
    /**
     * Assigned only in getSPId, so saveSp has to run after it; instances built after uuidStr is
     * set leave this null.
     */
    SharedPreferences prefs ;

    public DeviceUuidFactory(Context context) {
        if ( uuidStr == null ) {
        	synchronized (DeviceUuidFactory.class) {
        		if(uuidStr == null){
        			String id = getSPId(context);
        			if(!isNull(id)){
        				uuidStr = id;
        			}else{
        				// fall back from device id to android id to a random UUID
        				String deviceId = getDevId(context);
        				if(isNull(deviceId)){
        					String androidId = getAndroidId(context);
        					if(isNull(androidId)){
        						uuidStr = UUID.randomUUID().toString();
        					}else{
        						uuidStr = androidId;
        					}
        				}else{
        					uuidStr = deviceId;
        				}
        				saveSp();
        			}
        		}
			}
        }
    }
    
    boolean isNull(String str){
    	// Null and the empty string both count as missing, so an empty stored or system value
    	// falls through to the next source.
    	return str==null || "".equals(str);
    }
    private void saveSp() {
		prefs.edit().putString(PREFS_DEVICE_ID, uuidStr).commit();
	}
    
    private String getAndroidId(Context context){
    	String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	return androidId;
    }
    
    
    
    private String getSPId(Context context) {
    	prefs = context.getSharedPreferences(PREFS_FILE, 0);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
		return id;
	}

    private String getDevId(Context context){
    	return ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE )).getDeviceId();
    }
    /**
     * Returns the static value, so every instance gives the same string.
     */
    public String getDeviceUuIdStr(){
    	return uuidStr;
    }
 }
