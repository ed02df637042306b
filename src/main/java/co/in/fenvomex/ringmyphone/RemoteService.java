/*
 * Waits for incoming SMS while running and brings up RingMyPhoneActivity when the message contains
 * the stored keyword, the alarm state is "Active" and the media player state is "stopped" or "NA".
 * onStart registers the receiver through the stub's getCounter, and onDestroy unregisters it only
 * if the flag records a registration. After a match it waits one second, writes "play" to the play
 * state, then either calls showAlert on the live activity and brings it forward, or launches a new
 * one with the extra calledfrom=Service.
 */
package co.in.fenvomex.ringmyphone;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.SmsMessage;

public class RemoteService extends Service {
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			// This local call registers the SMS receiver; a later onStart finds it registered and
			// leaves it.
			myRemoteServiceStub.getCounter();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Prevents a second registration and prevents unregistering a receiver never registered, which
	 * throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;

	private IMyRemoteService.Stub myRemoteServiceStub = new IMyRemoteService.Stub() {
		@Override
		public int getCounter() throws RemoteException {
			IntentFilter myFilter = new IntentFilter();
			myFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
			myFilter.addAction("android.intent.action.PHONE_STATE");
			myFilter.addAction("your_action_strings");
			myFilter.addAction("your_action_strings");

			if (!receiverRegistered) {
				registerReceiver(receiver, myFilter);
				receiverRegistered = true;
			}
			// onStart ignores this return value.
			return 1;
		}
	};

	public static final String SMS_EXTRA_NAME = "pdus";

	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();

			if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Only the first PDU of the incoming message is checked
					Object[] pdus = (Object[]) bundle.get(SMS_EXTRA_NAME);

					SmsMessage sms = SmsMessage
							.createFromPdu((byte[]) pdus[0]);
					
					String smsBody = sms.getMessageBody();
					
					sms.getOriginatingAddress();
					
					 
					// contains() is case-sensitive and matches anywhere: keyword "ring" matches
					// "please ring now" but not "Ring".
					if(smsBody.contains(new CommonHelper().getkeyWordFromPreferenceVal(context, "KEY_WORD")))
					{ 	 
						
						if(new CommonHelper().getAlarm_Call_Satus_StatusFromPreferenceVal(context, "ALARM_CALL_STATUS").equals("Active"))
						{
							String mp3_Playing_Status = new CommonHelper().getMedia_Player_Playing_StatusFromPreferenceVal(context, "MEDIA_PLAYER_STATUS");

							if(mp3_Playing_Status.equals("stopped") || mp3_Playing_Status.equals("NA"))
							
							{
								// The runnable runs on this handler's thread after 1000 ms, after
								// onReceive has already returned.
								final Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										 
										
										 new CommonHelper().storePlay_mp3_StatusIntoPreference(context, "PLAY_STATUS", "play");
										 
										// A non-null static context is taken as a live
										// RingMyPhoneActivity, and the cast relies on it holding
										// that type.
										if(RingMyPhoneActivity.context !=null)
										{
										 
										 RingMyPhoneActivity r = (RingMyPhoneActivity)RingMyPhoneActivity.context;
											
										 r.showAlert();
											Intent activityIntent = new Intent();
											activityIntent.setClassName("co.in.fenvomex.ringmyphone", "co.in.fenvomex.ringmyphone.RingMyPhoneActivity");

											// NEW_TASK is required to start an activity from a
											// non-Activity context, and SINGLE_TOP reuses the
											// instance already on top.
											activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
											 
											 
											context.startActivity(activityIntent);
										}
										
										else
										{
											Intent activityIntent = new Intent();
											// Marks this launch path for the started activity.
											activityIntent.putExtra("calledfrom", "Service");
											activityIntent.setClassName("co.in.fenvomex.ringmyphone", "co.in.fenvomex.ringmyphone.RingMyPhoneActivity");
											activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(activityIntent);  
										}

									}
								}, 1000L); 

							}
							
						}	
					} 
				}

			} else if (action.equals("android.intent.action.PHONE_STATE")) {

			}

		}
	};
}
