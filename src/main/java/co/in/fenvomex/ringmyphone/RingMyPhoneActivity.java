/*
 * Lets the user set a keyword, a ringtone picked from the device's audio library, vibration on or
 * off, a volume and a ring duration. Each setting is saved at once through CommonHelper under a
 * string key, and the string "NA" marks a value never saved. The Start/Stop button flips a stored
 * button status, starts or stops RemoteService, and records whether the alarm call is Active or
 * Inactive. When launched with a "calledfrom" extra while PLAY_STATUS is "play", it shows a dialog
 * and plays the saved file in a loop, vibrating if set. The ring lasts until the duration ends,
 * the dialog is cancelled or its stop button is pressed.
 */
package co.in.fenvomex.ringmyphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * The activity is its own listener for clicks, the radio group, both seek bars, list items and
 * dialog cancel, so each callback checks which view or dialog raised it.
 */
public class RingMyPhoneActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemClickListener,DialogInterface.OnCancelListener
{

	
	/** 
	 * Variable declaration
	 */
	public static Context context;
	/**
	 * Labels that only get the bundled font in onCreate.
	 */
	TextView txt_sms,txt_ringtone,txt_vibrator,txt_Volume,txt_ringDuration;
	TableLayout table_layout;
	/**
	 * Mirrors the radio choice in onCheckedChanged; playMp3 reads the stored VIBRATOR_SATUS
	 * preference, not this field.
	 */
	public boolean vibratorStatus=true;
	/**
	 * Created in initWidgets and handed to bindService and unbindService just before RemoteService
	 * is stopped.
	 */
	public RemoteServiceConnection conn = null;
	EditText edit_keyword=null;
	RadioButton radioOn=null;
	RadioButton radioOFF=null;
	RadioGroup radio_group=null;
	SeekBar seekbar_volume=null;
	SeekBar seekbar_duration=null;
	Button btn_start=null;
	CommonHelper commonHelper=null;
	/**
	 * customDialog is built only in showAlert; the playback timer, the stop button and onCancel
	 * all dismiss it, so they rely on showAlert having run first.
	 */
	Dialog customDialog,customDialog_list;
	Button btn_stop=null;
	Button spinner_mp3=null;
	boolean stopped=false;
	/**
	 * Non-null only while a ring plays; each stop path releases it and sets it to null, which is
	 * what the delayed timer checks.
	 */
	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	Bundle bundle;
	Vibrator vibrator;
	Cursor musiccursor;
	/**
	 * Rebuilt on each ringtone button click, in cursor order, which is also the adapter order that
	 * onItemClick indexes by position.
	 */
	ArrayList<Mp3ObjectClass> arrListMp3;
	int music_column_index,count;
	/**
	 * Highest STREAM_MUSIC index, read in initWidgets and used to scale 0–100 progress, e.g.
	 * progress 40 with a maximum of 15 gives 40*15/100 = 6.
	 */
	int maxVolume;
	ListView list_mp3;
	
	AdView adView=null;
	
	
	/**
	 * Set when the service connects and cleared when it disconnects.
	 */
	private IMyRemoteService remoteService = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// The layout must be set before any findViewById call, or each lookup returns null.
		setContentView(R.layout.activity_ring_my_phone);
		
		//setting up the context
		context = RingMyPhoneActivity.this;
		
		//To look into the layout
		txt_sms=(TextView)findViewById(R.id.txt_sms);
		txt_ringtone=(TextView)findViewById(R.id.txt_ringtone);
		txt_vibrator=(TextView)findViewById(R.id.txt_vibrator);
		txt_Volume=(TextView)findViewById(R.id.txt_Volume);
		txt_ringDuration=(TextView)findViewById(R.id.txt_ringDuration);
		
		// Import the font
		txt_sms.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaWorld-Regular.ttf"));
		txt_ringtone.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaWorld-Regular.ttf"));
		txt_vibrator.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaWorld-Regular.ttf"));
		txt_Volume.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaWorld-Regular.ttf"));
		txt_ringDuration.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaWorld-Regular.ttf"));
		
		// initWidgets creates commonHelper, so it must run before the preference checks below,
		// which call it.
		initWidgets();
		
		// To check button status
		if ( commonHelper.getStart_Stop_Button_StatusFromPreferenceVal(this,"START_STOP_BUTTON_STATUS").equals("NA") )// means Start button is actived
		{
			// First launch: no button status is saved yet, so "Start" is stored. Any saved value
			// other than NA, Start or Stop leaves the background as the layout set it.
			commonHelper.storeStart_Stop_Button_StatusIntoPreference(this, "START_STOP_BUTTON_STATUS", "Start");
			btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_buttonselector));
		}
		else if ( commonHelper.getStart_Stop_Button_StatusFromPreferenceVal(this,"START_STOP_BUTTON_STATUS").equals("Start") )// means Start button is actived
		{
			btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_buttonselector));
		}
		
		else if ( commonHelper.getStart_Stop_Button_StatusFromPreferenceVal(this,"START_STOP_BUTTON_STATUS").equals("Stop") )// means Stop button is actived
		{
			btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.stop_selector));
		}
		
		// initial status of vibrator
		if ( commonHelper.getVibratorStatusFromPreferenceVal(this,"VIBRATOR_SATUS").equals("NA") ) 
		{
			// Vibration defaults to on ("1") when never saved. initWidgets has already run, so the
			// radio button is checked here directly.
			commonHelper.storeVibratorStatusIntoPreference(this, "VIBRATOR_SATUS", "1");
			radioOn.setChecked(true); // vibrator status ON
		}
		

		//To ringing the phone when user calls form the sms alert
		bundle=getIntent().getExtras();
		// Ringing needs both the "calledfrom" extra and a PLAY_STATUS of "play"; the stop button
		// later stores "stop".
		if ( ( bundle != null ) && bundle.containsKey("calledfrom") && commonHelper.getPlay_mp3_StatusFromPreferenceVal(this,"PLAY_STATUS").equals("play") )
		{
			showAlert();
		}
		
		try {
			// create the banner ad view and load an ad
			  LinearLayout adView_container = (LinearLayout) findViewById(R.id.adView_container);
			  // A failure to create or load the banner is caught and printed, so the screen still
			  // works without an ad.
			  adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		      adView_container.addView(adView);
		      adView.loadAd(new AdRequest());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void playMp3()
	{
		
		// TIME_DURATION holds minutes from the duration seek bar, e.g. 5 becomes 5*1000*60 =
		// 300000 ms. That value is both the vibration length and the delay before the timer stops
		// playback. parseInt needs a saved number here.
		int time= Integer.parseInt(commonHelper.getTimeDurationFromPreferenceVal(this, "TIME_DURATION")); 
		time=time*1000*60;
		
		// To bring screen on if it is off and over the lockwheel
		Window window = this.getWindow();
		// These flags wake the display and show the ringing screen above the lock screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		
		// TO turn the volume ON
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// The ringer goes to vibrate mode while the music stream carries the sound. Each stop path
		// puts the ringer back into normal mode.
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON); 
		// Progress 0–100 from the volume seek bar is scaled to a STREAM_MUSIC index.
		int value=Integer.parseInt(commonHelper.getVolumeFromPreferenceVal(this, "VOLUME"));
		// Integer division rounds down, e.g. a saved 60 with a maximum of 15 gives 60*15/100 = 9.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value * maxVolume / 100, 0);
		
		String path = commonHelper.getRingTonePathFromPreferenceVal(this, "RINGTONE_PATH");
		// Each ring gets a fresh player, which the timer, the stop button or onCancel releases.
		mediaPlayer = new MediaPlayer();
		try 
		{
			// Progress comes from the seek bar, which initWidgets set from the saved VOLUME.
			int soundVolume = seekbar_volume.getProgress();
			// Logarithmic gain from progress 0–100, for example 50 -> 1 - ln51/ln101 ≈ 0.15, and
			// 100 -> 1.
			float vol=(float)(1.0-Math.log(101-soundVolume)/Math.log(101.0));
			// prepare() is synchronous and must follow setDataSource and come before start(). If
			// any step throws, the catch skips vibration and the "playing" status.
			mediaPlayer.setDataSource(path);
			mediaPlayer.setVolume(vol, vol);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
			
			// Vibrate the phone
			if(commonHelper.getVibratorStatusFromPreferenceVal(this,"VIBRATOR_SATUS").equals("1")){
				vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				// Vibration runs for the whole ring duration in milliseconds, the same span as the
				// timer below.
				if (getSystemService(Context.VIBRATOR_SERVICE) != null)
				{
					vibrator.vibrate(time);
				}
			}
			// To store the sataus in to preferencs
			commonHelper.storeMedia_Player_Playing_StatusIntoPreference(this,"MEDIA_PLAYER_STATUS", "playing");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
						
		// The Handler is created on the calling thread, the main thread here, and fires after the
		// duration. It does nothing if another path has already released and nulled the player.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				if(mediaPlayer!=null)
				{
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.release();
					mediaPlayer = null;
					commonHelper.storeMedia_Player_Playing_StatusIntoPreference(RingMyPhoneActivity.this,"MEDIA_PLAYER_STATUS", "stopped");
					// Closes the ring dialog when time runs out.
					customDialog.dismiss();
					customDialog.cancel();
					
					// Reset the ringer to normal mode
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
			}
		},time);

	}
	
	@Override
	public void onBackPressed() {
		// Finishing and then killing the process ends everything running in it, not just this
		// screen.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());		
	}
	
	
	/**
	 * This method is used to initalize all the widgtes
	 */
	private void initWidgets()
	{
		// Taps on the background layout reach onClick, which hides the keyboard.
		table_layout=(TableLayout)findViewById(R.id.table_layout);
		table_layout.setOnClickListener(this);
		
		spinner_mp3=(Button)findViewById(R.id.spinner_mp3);// To select the ringtone
		spinner_mp3.setOnClickListener(this);
		
		btn_start=(Button)findViewById(R.id.btn_start);
		btn_start.setOnClickListener(this);
		
		edit_keyword=(EditText)findViewById(R.id.edit_keyword);
		
		radio_group=(RadioGroup)findViewById(R.id.radio_group);
		radio_group.setOnCheckedChangeListener(this);
		
		radioOn=(RadioButton)findViewById(R.id.radioOn);
		radioOFF=(RadioButton)findViewById(R.id.radioOFF);
		
		seekbar_duration=(SeekBar)findViewById(R.id.seekbar_duration);
		seekbar_volume=(SeekBar)findViewById(R.id.seekbar_volume);
		
		seekbar_volume.setOnSeekBarChangeListener(this);
		seekbar_duration.setOnSeekBarChangeListener(this);
		
		// commonHelper is created here; every preference read and write in this class depends on
		// it.
		conn = new RemoteServiceConnection();
		commonHelper=new CommonHelper();
		
		// To set the time duration, volume value to views
		if ( ! commonHelper.getRingToneNameFromPreferenceVal(this, "RINGTONE_NAME").equals("NA") )
		{
			// The saved name is shown. The "--Select--" placeholder is what checkInputStatus
			// rejects as no ringtone chosen.
			spinner_mp3.setText(commonHelper.getRingToneNameFromPreferenceVal(this, "RINGTONE_NAME"));
		}
		else
			spinner_mp3.setText("--Select--");
		
		if ( ! commonHelper.getTimeDurationFromPreferenceVal(this, "TIME_DURATION").equals("NA") )
		{
			// The seek bar listener is already attached, so a progress change made here is also
			// stored by onProgressChanged. The default is 5 when unset.
			seekbar_duration.setProgress( Integer.parseInt(commonHelper.getTimeDurationFromPreferenceVal(this, "TIME_DURATION")) );
		}
		else
			seekbar_duration.setProgress(5);
		
		if ( ! commonHelper.getkeyWordFromPreferenceVal(this, "KEY_WORD").equals("NA") )
		{
			edit_keyword.setText(commonHelper.getkeyWordFromPreferenceVal(this, "KEY_WORD"));
		}
		
		
		
		// To get the volume from the system 
		audioManager = ( AudioManager ) getSystemService(Context.AUDIO_SERVICE);
		// maxVolume must be read before any progress is scaled below.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		
		// To set the volume and regarding code.
		seekbar_volume.setMax(100);
		if ( ! commonHelper.getVolumeFromPreferenceVal(this, "VOLUME").equals("NA") )
		{
			seekbar_volume.setProgress(Integer.parseInt(commonHelper.getVolumeFromPreferenceVal(this, "VOLUME")));
			// The saved volume is also applied to the stream right away.
			audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, Integer.parseInt(commonHelper.getVolumeFromPreferenceVal(this, "VOLUME")) * maxVolume / 100, 0 );
		}
		else
		{
			// Rounded up, so that scaling the progress back gives curVolume again
			seekbar_volume.setProgress((curVolume * 100 + maxVolume - 1) / maxVolume);
			// setProgress calls back only on a change, so a volume of 0 is stored here
			commonHelper.storeVolumeIntoPreference(this, "VOLUME", Integer.toString(seekbar_volume.getProgress()));
		}
		
		// If vibrator status is 2 it means vibrator set to OFF
		if(commonHelper.getVibratorStatusFromPreferenceVal(this,"VIBRATOR_SATUS").equals("1"))
		{
			// "1" means on and "2" means off; any other value leaves both radios as the layout set
			// them.
			radioOn.setChecked(true);
			radioOFF.setChecked(false);
		}
		else if(commonHelper.getVibratorStatusFromPreferenceVal(this,"VIBRATOR_SATUS").equals("2"))
		{
			radioOn.setChecked(false);
			radioOFF.setChecked(true);
		}
		
		
	}

	
	@Override
	public void onClick(View v) {
		if ( v == btn_start )
		{
			// The keyword and vibration choice are saved only after the keyword and ringtone pass
			// validation.
			if ( checkInputStatus())// To check input status
			{
				// To store key keyword into preference
				commonHelper.storekeyWordIntoPreference(this, "KEY_WORD", edit_keyword.getText().toString());
				
				if(radioOFF.isChecked())
				{
					commonHelper.storeVibratorStatusIntoPreference(this, "VIBRATOR_SATUS", "2");
				}
				else if ( radioOn.isChecked() )
				{
					commonHelper.storeVibratorStatusIntoPreference(this, "VIBRATOR_SATUS", "1");
				}
				
				// To check button status
				if ( commonHelper.getStart_Stop_Button_StatusFromPreferenceVal(this,"START_STOP_BUTTON_STATUS").equals("Start") )// means Start button is actived
				{
					// Start state: mark the call Active, start the service by explicit class name,
					// then switch the button to its Stop look.
					commonHelper.storeAlarm_Call_Satus_StatusIntoPreference(this,"ALARM_CALL_STATUS", "Active");// to store current status into Shared preference
	    			Intent i = new Intent();
	    			i.setClassName("co.in.fenvomex.ringmyphone", "co.in.fenvomex.ringmyphone.RemoteService");
	    			startService(i);
	    			commonHelper.storeStart_Stop_Button_StatusIntoPreference(this, "START_STOP_BUTTON_STATUS", "Stop");
					btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.stop_selector));
					showNotificationDialog("Service started successfully you may close the app");
				}
				
				else if ( commonHelper.getStart_Stop_Button_StatusFromPreferenceVal(this,"START_STOP_BUTTON_STATUS").equals("Stop") )// means Stop button is actived
				 {
					// Stop state: mark the call Inactive, stop the service and switch the button
					// back to its Start look.
					commonHelper.storeAlarm_Call_Satus_StatusIntoPreference(this,"ALARM_CALL_STATUS", "Inactive");// to store current status into Shared preference
	    			Intent i = new Intent();
					i.setClassName("co.in.fenvomex.ringmyphone", "co.in.fenvomex.ringmyphone.RemoteService");
					// The binding is undone at once, as it would keep the service alive.
					bindService(i, conn, Context.BIND_AUTO_CREATE);
					unbindService(conn);
					stopService(i);
					commonHelper.storeStart_Stop_Button_StatusIntoPreference(this, "START_STOP_BUTTON_STATUS", "Start");
					btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_buttonselector));
					showNotificationDialog("Service stopped successfully ");
				 }
				
			}
		}
		
		else if ( v == btn_stop )
		{
			// Disabled at once so a second tap can't repeat the stop steps.
			btn_stop.setEnabled(false);
			if(mediaPlayer!=null)
			{
				// The player is stopped, reset and released, then nulled so the pending timer
				// skips its own cleanup.
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				// To store the sataus in to preferencs
				commonHelper.storeMedia_Player_Playing_StatusIntoPreference(this,"MEDIA_PLAYER_STATUS", "stopped");
				if ( vibrator != null )
				{
					vibrator.cancel();
				}
				Intent i = new Intent();
				i.setClassName("co.in.fenvomex.ringmyphone", "co.in.fenvomex.ringmyphone.RemoteService");
				bindService(i, conn, Context.BIND_AUTO_CREATE);
				unbindService(conn);
				stopService(i);
				// To start the service even after stopping the ring
				startService(i);
			}
			// The dialog closes even if the timer already stopped the player. The onCancel
			// callback that cancel() triggers then finds mediaPlayer null and does nothing more.
			customDialog.cancel();
			customDialog.dismiss();
			// To store play status 
			commonHelper.storePlay_mp3_StatusIntoPreference(this, "PLAY_STATUS", "stop");
			
			// To reset the volume status
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		else if(v==table_layout){
			// Hides the keyboard opened for the keyword field.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(edit_keyword.getWindowToken(), 0);
		}
		else if ( v == spinner_mp3 )
		{
			// The list is rebuilt on each click, so files added since the last click appear.
			arrListMp3=new ArrayList<Mp3ObjectClass>();
			System.gc();

			String[] proj = {
	
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.SIZE
				};
	
			
			// managedQuery lists every audio file in external storage with the activity managing
			// the cursor. On an empty result moveToFirst fails and the loop body never runs.
			musiccursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			proj, null, null, null);
			musiccursor.moveToFirst();
			for(int i=0;i<musiccursor.getCount();i++){
				Mp3ObjectClass mp3ObjectClass=new Mp3ObjectClass();				
				mp3ObjectClass.setFilePath(musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
				mp3ObjectClass.setFileName(musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
				arrListMp3.add(mp3ObjectClass);				
				musiccursor.moveToNext();
			}
			// The picker dialog opens only when at least one file was found.
			if(arrListMp3.size()>0){
				customDialog_list=new Dialog(this,R.style.DialogTheme);
				customDialog_list.requestWindowFeature(Window.FEATURE_NO_TITLE);
				customDialog_list.setContentView(R.layout.custom_dialog_list);
				customDialog_list.setCancelable(true);
				customDialog_list.show();
				
				list_mp3=(ListView)customDialog_list.findViewById(R.id.list_mp3);
				// The adapter gets the same list that onItemClick indexes.
				list_mp3.setAdapter(new Mp3AdapterFile(this, R.layout.songs_list_adapter, arrListMp3));
				list_mp3.setOnItemClickListener(this);
			}
			else
			{
				showErrorMsg("Sorry there are no mp3 file to choose");
			}
		}
	}
	
	/**
	 * This method will return boolean status of input parameters
	 * @return boolean value
	 */
	private boolean checkInputStatus()
	{
		// The keyword must be non-blank before the ringtone is checked, so only the first failing
		// message is shown.
		boolean inputStatus=false;
		
		if ( edit_keyword.getText().toString().trim().length() > 0 )
		{
			inputStatus=true;
		}
		else
		{
			inputStatus=false;
			showErrorMsg("Please enter a valid keyword");
		}
		
		if ( inputStatus )
		{
			if ( spinner_mp3.getText().toString().equals("--Select--") )
			{
				inputStatus=false;
				showErrorMsg("Please select a ring tone");
			}
			else
				inputStatus=true;
		}
		
		
		return inputStatus;
	}
	
	/**
	 * This method is used to show the error message to users
	 */
	public void showErrorMsg(String msg)
	{
		// Simple alert whose Ok button only closes it.
		AlertDialog.Builder altDlg = new AlertDialog.Builder(this);
		altDlg.setCancelable(true);
		altDlg.setMessage(msg);
		altDlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) {
				
			}
		});
		altDlg.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A radio change is saved at once, without waiting for Start.
		switch (checkedId) {
		case R.id.radioOn:
			vibratorStatus=true;
			commonHelper.storeVibratorStatusIntoPreference(this, "VIBRATOR_SATUS", "1");
			break;
		case R.id.radioOFF:
			vibratorStatus=false;
			commonHelper.storeVibratorStatusIntoPreference(this, "VIBRATOR_SATUS", "2");
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if ( seekBar == seekbar_duration )
		{
			// Progress is stored as a string of minutes, later parsed by playMp3.
			commonHelper.storeTimeDurationIntoPreference(this, "TIME_DURATION", Integer.toString(progress));
		}
		else if ( seekBar == seekbar_volume )
		{
			// The volume is applied to the stream and stored in the same step, using the scaling
			// shown in initWidgets.
			audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, progress * maxVolume / 100, 0 );
			commonHelper.storeVolumeIntoPreference(this, "VOLUME", Integer.toString(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes arrListMp3; the shown name and stored path are what initWidgets and
		// playMp3 read back.
		spinner_mp3.setText(arrListMp3.get(position).getFileName());
		commonHelper.storeRingToneNameIntoPreference(this, "RINGTONE_NAME", arrListMp3.get(position).getFileName());
		commonHelper.storeRingTonePathIntoPreference(this, "RINGTONE_PATH", arrListMp3.get(position).getFilePath());
		customDialog_list.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the ring dialog (back key or outside tap) stops playback and vibration like
		// the stop button, but leaves the service and PLAY_STATUS untouched.
		if(mediaPlayer!=null)
		{
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			// To store the sataus in to preferencs
			commonHelper.storeMedia_Player_Playing_StatusIntoPreference(this,"MEDIA_PLAYER_STATUS", "stopped");
			if ( vibrator != null )
			{
				vibrator.cancel();
			}
			customDialog.cancel();
			customDialog.dismiss();
			// resetting the volume
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		
	}
	
	
	/**
	 * This method is used to show a notification message to users
	 */
	public void showNotificationDialog(String msg)
	{
		AlertDialog.Builder altDlg = new AlertDialog.Builder(this);
		altDlg.setCancelable(true);
		altDlg.setMessage(msg);
		altDlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				// Ok re-enables the start button.
				btn_start.setEnabled(true);
			}
		});
		altDlg.show();
	}
	
	public void showAlert()
	{
		// The dialog is shown only if the activity isn't finishing, but the stop button is still
		// wired and playMp3 still runs either way.
		customDialog=new Dialog(this,R.style.DialogTheme);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.custom_dialog);
		customDialog.setCancelable(true);
		customDialog.setOnCancelListener(this);
		if(!((Activity) context).isFinishing())
		{
		    //show dialog
			customDialog.show();
		}
		
		btn_stop=(Button)customDialog.findViewById(R.id.btn_stop);
		btn_stop.setEnabled(true);
		btn_stop.setBackgroundDrawable(getResources().getDrawable(R.drawable.stop_alarm_selector));
		btn_stop.setOnClickListener(this);
		playMp3();
	}
	
	//-----------------------------------------------------------------------------------
	// Remote Service connection
	//-----------------------------------------------------------------------------------
	class RemoteServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName className, 
                                       IBinder boundService ) {
        	// Turns the raw binder into the IMyRemoteService interface.
        	remoteService = IMyRemoteService.Stub.asInterface(boundService);
            Log.d(getClass().getSimpleName(), "onServiceConnected()");
        }
 
        public void onServiceDisconnected(ComponentName className) {
        	remoteService = null;
            Log.d(getClass().getSimpleName(), "onServiceDisconnected");
        }
    };
		
}
