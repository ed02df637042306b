/*
 * Starts RemoteService through the given context for every broadcast this receiver gets, whatever
 * the intent's action.
 */
package co.in.fenvomex.ringmyphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartRemoteService extends BroadcastReceiver 
{
   @Override
   public void onReceive(Context context, Intent intent) {
	   	
	    Intent i = new Intent(context, RemoteService.class);
	    context.startService(i);
   }

}
