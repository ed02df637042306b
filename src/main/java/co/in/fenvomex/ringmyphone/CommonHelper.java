/*
 * Stores and reads single string settings for the app, each kind in its own private
 * SharedPreferences file: keyword, vibrator, duration, volume, ringtone name and path, button
 * state, play state, alarm state and media player state. Each store method writes one key and
 * calls commit(), which saves to disk before returning. Each get method returns the stored string,
 * or "NA" when the key is absent. RemoteService reads the keyword, alarm and media player files
 * and writes the play file through these methods, so the file and key names must match on both
 * sides.
 */
package co.in.fenvomex.ringmyphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class CommonHelper {

	/**
	 * RemoteService reads this file under key "KEY_WORD" to decide whether an incoming SMS
	 * triggers ringing.
	 */
	public void storekeyWordIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("KEY_WORD",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();

	}

	/**
	 * Reads the same "VIBRATOR_SATUS" file name the store method writes; if one spelling changed
	 * without the other, reads would always give "NA".
	 */
	public String getVibratorStatusFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("VIBRATOR_SATUS", ctx.MODE_PRIVATE);

		// getString's default would already yield "NA" for a missing key, so this check only
		// confines the log line to keys that exist.
		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}
	
	
	
	public void storeVibratorStatusIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("VIBRATOR_SATUS",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();

	}


	/**
	 * When no keyword was ever stored this returns "NA", so RemoteService then reacts only to
	 * messages whose body contains the text "NA", for example "NAME".
	 */
	public String getkeyWordFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("KEY_WORD", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	/**
	 * Durations travel as text, so any numeric use needs parsing by the reader.
	 */
	public void storeTimeDurationIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("TIME_DURATION",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();

	}

	public String getTimeDurationFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("TIME_DURATION", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	/**
	 * Volume is also stored as a String, not an int.
	 */
	public void storeVolumeIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("VOLUME",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();

	}

	public String getVolumeFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("VOLUME", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	

	/**
	 * The name and path are kept in separate files, so each must be written on its own.
	 */
	public void storeRingToneNameIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("RINGTONE_NAME",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
   
	}

	public String getRingToneNameFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("RINGTONE_NAME", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}


	public void storeRingTonePathIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("RINGTONE_PATH",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
   
	}

	public String getRingTonePathFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("RINGTONE_PATH", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	/**
	 * Button state is kept as free text, and no value is checked here.
	 */
	public void storeStart_Stop_Button_StatusIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("START_STOP_BUTTON_STATUS",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit(); 
	}

	public String getStart_Stop_Button_StatusFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("START_STOP_BUTTON_STATUS", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	/**
	 * RemoteService writes "play" under key "PLAY_STATUS" here one second after a matching SMS.
	 */
	public void storePlay_mp3_StatusIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("PLAY_STATUS",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit(); 
	}

	public String getPlay_mp3_StatusFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("PLAY_STATUS", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	public void storeAlarm_Call_Satus_StatusIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("ALARM_CALL_STATUS",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit(); 
	}

	/**
	 * RemoteService acts on a matching SMS only when this returns exactly "Active"; "NA" from a
	 * never-set key means no ringing.
	 */
	public String getAlarm_Call_Satus_StatusFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("ALARM_CALL_STATUS", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	}

	public void storeMedia_Player_Playing_StatusIntoPreference(Context ctx, String key,
			String value) {
		SharedPreferences pref = ctx.getSharedPreferences("MEDIA_PLAYER_STATUS",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit(); 
	}

	/**
	 * RemoteService treats "stopped" and "NA" alike as idle and schedules ringing only in those
	 * two cases.
	 */
	public String getMedia_Player_Playing_StatusFromPreferenceVal(Context ctx, String key) {
		String value = "NA";
		SharedPreferences userPreferences = ctx
				.getSharedPreferences("MEDIA_PLAYER_STATUS", ctx.MODE_PRIVATE);

		if (userPreferences.contains(key)) {

			Log.d("language", userPreferences.getString(key, "NA"));
			value = userPreferences.getString(key, "NA");

		}

		return value;
	} 

	

}
