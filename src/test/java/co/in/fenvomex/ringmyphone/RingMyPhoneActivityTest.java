/*
 * Drives the ring-my-phone app end to end under Robolectric. Each test opens the launcher
 * activity, works its views, and checks the outcome three ways: through the shared preferences,
 * read back with CommonHelper; through the dialogs, player and vibrator the activity holds; and
 * through the services and activities the shadow application records. The ringing tests go through
 * startedFromScreen, which starts RemoteService from the start button and then builds that same
 * service. receiveSms then broadcasts an SMS and advances the main looper so the receiver and any
 * delayed work run.
 */
package co.in.fenvomex.ringmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingMyPhoneActivityTest {

	// SMS-DELIVER PDUs (no SMSC, GSM 7-bit): "where are you ringme" and "hello there".
	private static final String PDU_WITH_KEYWORD = "00040B915155214365F7000062211290000000147774595E0685E56550FE5D07C9D3EE73BB0C";
	private static final String PDU_WITHOUT_KEYWORD = "00040B915155214365F70000622112900000000BE8329BFD06D1D1657919";
	/**
	 * This path is saved as the ringtone and registered with the shadow media player, and
	 * assertRinging checks the player's data source against it.
	 */
	private static final String SONG = "/sdcard/Music/bell.mp3";

	/**
	 * The shadow of this application records broadcasts, started and stopped services, started
	 * activities and registered receivers, and the helpers below read all of these.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Used both to seed preferences before a launch and to read what the app wrote. Every call
	 * names its key, so a key here must match the one the app uses.
	 */
	private final CommonHelper prefs = new CommonHelper();
	/**
	 * Set only by startedFromScreen. serviceStartedAgainRingsOncePerSms uses it to send the
	 * running service a second start command.
	 */
	private ServiceController<RemoteService> service;

	@Before
	public void forgetOpenScreen() {
		// The static outlives the activity that set it. The code treats a non-null value as an
		// open screen, so each test starts with none.
		RingMyPhoneActivity.context = null;
	}

	/**
	 * Resolves the launcher activity from the package manager instead of naming the class, so the
	 * cast also checks that the launch entry is RingMyPhoneActivity. setup() takes the activity
	 * through create, start, resume and visible.
	 */
	private RingMyPhoneActivity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (RingMyPhoneActivity) Robolectric.buildActivity(start, intent).setup().get();
	}

	/**
	 * Advances the main looper clock and runs every message due within the duration. With
	 * Duration.ZERO, only messages already due run.
	 */
	private static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/**
	 * Reads the newest AlertDialog the shadow tracked. It throws NullPointerException if no alert
	 * has been shown yet.
	 */
	private static String latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * getNextStartedService removes the entry it returns, so consecutive calls walk through the
	 * starts in order.
	 */
	private String startedServiceClass() {
		return shadowOf(app).getNextStartedService().getComponent().getClassName();
	}

	private String stoppedServiceClass() {
		return shadowOf(app).getNextStoppedService().getComponent().getClassName();
	}

	/**
	 * The resource id the view's background was inflated from, which tells the start art and the
	 * stop art apart.
	 */
	private int artOf(android.view.View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Saves a ringtone, opens the screen with music muted, sets the keyword and starts the service with its button. */
	private RingMyPhoneActivity startedFromScreen() throws Exception {
		prefs.storeRingToneNameIntoPreference(app, "RINGTONE_NAME", "bell.mp3");
		prefs.storeRingTonePathIntoPreference(app, "RINGTONE_PATH", SONG);
		// Gives the shadow player a 60000 ms clip with no preparation delay. Without this entry
		// the shadow player rejects the source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		RingMyPhoneActivity activity = launch();
		activity.edit_keyword.setText("ringme");
		activity.btn_start.performClick();
		// The button only queues the start intent. Building the service from that queued intent
		// removes it from the queue and runs onCreate and onStartCommand, which registers the SMS
		// receiver.
		service = Robolectric.buildService(RemoteService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		return activity;
	}

	private void receiveSms(String pduHex) {
		// Two hex digits make each byte, so "0B" becomes 11. With an odd length, the last digit is
		// dropped.
		byte[] pdu = new byte[pduHex.length() / 2];
		for (int i = 0; i < pdu.length; i++) {
			pdu[i] = (byte) Integer.parseInt(pduHex.substring(2 * i, 2 * i + 2), 16);
		}
		// A "pdus" extra holding one byte array is the shape of a single-part SMS.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
		// One second lets the receiver run, along with anything it posts.
		idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Checks every sign of ringing: the dialog is showing, the looping player has started on SONG,
	 * the vibrator runs, and the status preference reads "playing".
	 */
	private void assertRinging(RingMyPhoneActivity activity) {
		assertTrue(activity.customDialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
		assertEquals(DataSource.toDataSource(SONG), shadowOf(activity.mediaPlayer).getDataSource());
		assertTrue(activity.mediaPlayer.isLooping());
		assertTrue(shadowOf(activity.vibrator).isVibrating());
		assertEquals("playing", prefs.getMedia_Player_Playing_StatusFromPreferenceVal(app, "MEDIA_PLAYER_STATUS"));
	}

	/**
	 * After stopping, the player is released to null and the ringer mode is back to normal.
	 */
	private void assertRingStopped(RingMyPhoneActivity activity) {
		assertNull(activity.mediaPlayer);
		assertEquals("stopped", prefs.getMedia_Player_Playing_StatusFromPreferenceVal(app, "MEDIA_PLAYER_STATUS"));
		assertFalse(activity.customDialog.isShowing());
		assertFalse(shadowOf(activity.vibrator).isVibrating());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, activity.audioManager.getRingerMode());
	}

	@Test
	public void mainScreenOpensWithDefaultsThenWithSavedSettings() throws Exception {
		RingMyPhoneActivity fresh = launch();
		assertEquals("--Select--", fresh.spinner_mp3.getText().toString());
		assertEquals(5, fresh.seekbar_duration.getProgress());
		assertTrue(fresh.radioOn.isChecked());
		assertEquals(R.drawable.start_buttonselector, artOf(fresh.btn_start));
		// The ad banner must be the first child of its container.
		LinearLayout ads = (LinearLayout) fresh.findViewById(R.id.adView_container);
		assertTrue(ads.getChildAt(0) instanceof AdView);

		prefs.storekeyWordIntoPreference(app, "KEY_WORD", "findme");
		prefs.storeRingToneNameIntoPreference(app, "RINGTONE_NAME", "bell.mp3");
		prefs.storeTimeDurationIntoPreference(app, "TIME_DURATION", "7");
		prefs.storeVolumeIntoPreference(app, "VOLUME", "9");
		// "2" is the value behind the off radio button, as the check on radioOFF below shows.
		prefs.storeVibratorStatusIntoPreference(app, "VIBRATOR_SATUS", "2");
		// A saved "Stop" makes the button show the stop art on launch.
		prefs.storeStart_Stop_Button_StatusIntoPreference(app, "START_STOP_BUTTON_STATUS", "Stop");
		RingMyPhoneActivity saved = launch();
		assertEquals("findme", saved.edit_keyword.getText().toString());
		assertEquals("bell.mp3", saved.spinner_mp3.getText().toString());
		assertEquals(7, saved.seekbar_duration.getProgress());
		assertEquals(9, saved.seekbar_volume.getProgress());
		assertTrue(saved.radioOFF.isChecked());
		assertEquals(R.drawable.stop_selector, artOf(saved.btn_start));
	}

	@Test
	public void settingsAreSavedAsTheyChange() throws Exception {
		RingMyPhoneActivity activity = launch();
		activity.radioOFF.performClick();
		assertEquals("2", prefs.getVibratorStatusFromPreferenceVal(app, "VIBRATOR_SATUS"));
		activity.radioOn.performClick();
		assertEquals("1", prefs.getVibratorStatusFromPreferenceVal(app, "VIBRATOR_SATUS"));
		// The bar value is stored as text, so 12 is saved as "12".
		activity.seekbar_duration.setProgress(12);
		assertEquals("12", prefs.getTimeDurationFromPreferenceVal(app, "TIME_DURATION"));
		activity.seekbar_volume.setProgress(60);
		assertEquals("60", prefs.getVolumeFromPreferenceVal(app, "VOLUME"));
		// The saved bar value is 60 while the music stream volume is 9, so the stream level is
		// derived from the bar rather than copied.
		assertEquals(9, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** The device's media store, holding the rows given to it. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Every query gets this same cursor, whatever its uri, projection or selection. The app
		 * therefore sees exactly the added rows, in _ID, DATA, DISPLAY_NAME, SIZE order. Writes
		 * change nothing.
		 */
		final MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE });

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void ringtoneIsChosenFromTheMediaStore() throws Exception {
		MediaStoreProvider media = new MediaStoreProvider();
		media.rows.addRow(new Object[] { 1, "/sdcard/Music/a.mp3", "a.mp3", 10 });
		media.rows.addRow(new Object[] { 2, SONG, "bell.mp3", 20 });
		// Registering under the media store authority makes the app's media store queries land on
		// this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		RingMyPhoneActivity activity = launch();

		activity.spinner_mp3.performClick();
		assertTrue(activity.customDialog_list.isShowing());
		ListView list = (ListView) activity.customDialog_list.findViewById(R.id.list_mp3);
		// Position 1 is the second row added, bell.mp3, whose path is SONG.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_SongName);
		assertEquals("bell.mp3", row.getText().toString());
		list.performItemClick(row, 1, 1);

		assertEquals("bell.mp3", activity.spinner_mp3.getText().toString());
		assertEquals(SONG, prefs.getRingTonePathFromPreferenceVal(app, "RINGTONE_PATH"));
		assertFalse(activity.customDialog_list.isShowing());
		// A fresh launch reads the saved name back.
		assertEquals("bell.mp3", launch().spinner_mp3.getText().toString());
	}

	@Test
	public void emptyMediaStoreSaysSo() throws Exception {
		// A provider with zero rows gives an empty cursor. The app shows the alert and never
		// creates the list dialog.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
		RingMyPhoneActivity activity = launch();
		activity.spinner_mp3.performClick();
		assertEquals("Sorry there are no mp3 file to choose", latestAlert());
		assertNull(activity.customDialog_list);
	}

	@Test
	public void startButtonNeedsKeywordAndRingtone() throws Exception {
		RingMyPhoneActivity activity = launch();
		// The keyword is checked before the ringtone, so the first alert is about the keyword.
		activity.btn_start.performClick();
		assertEquals("Please enter a valid keyword", latestAlert());
		activity.edit_keyword.setText("ringme");
		activity.btn_start.performClick();
		assertEquals("Please select a ring tone", latestAlert());
		// A refused start leaves the alarm status at "NA" and starts no service.
		assertEquals("NA", prefs.getAlarm_Call_Satus_StatusFromPreferenceVal(app, "ALARM_CALL_STATUS"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void startButtonStartsAndStopsTheService() throws Exception {
		prefs.storeRingToneNameIntoPreference(app, "RINGTONE_NAME", "bell.mp3");
		RingMyPhoneActivity activity = launch();
		activity.edit_keyword.setText("ringme");
		// The box is set without a click, yet "2" is expected after the start button, so starting
		// the service saves the vibrator choice.
		activity.radioOFF.setChecked(true);

		activity.btn_start.performClick();
		assertEquals("Active", prefs.getAlarm_Call_Satus_StatusFromPreferenceVal(app, "ALARM_CALL_STATUS"));
		assertEquals(RemoteService.class.getName(), startedServiceClass());
		assertEquals(R.drawable.stop_selector, artOf(activity.btn_start));
		assertEquals("Service started successfully you may close the app", latestAlert());
		assertEquals("ringme", prefs.getkeyWordFromPreferenceVal(app, "KEY_WORD"));
		assertEquals("2", prefs.getVibratorStatusFromPreferenceVal(app, "VIBRATOR_SATUS"));

		// A second press on the same button stops the service.
		activity.btn_start.performClick();
		assertEquals("Inactive", prefs.getAlarm_Call_Satus_StatusFromPreferenceVal(app, "ALARM_CALL_STATUS"));
		assertEquals(RemoteService.class.getName(), stoppedServiceClass());
		assertEquals(R.drawable.start_buttonselector, artOf(activity.btn_start));
		assertEquals("Service stopped successfully ", latestAlert());
		// Stopping leaves no bound service connections behind.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void smsWithKeywordRingsTheOpenScreen() throws Exception {
		RingMyPhoneActivity activity = startedFromScreen();
		receiveSms(PDU_WITH_KEYWORD);
		assertEquals("play", prefs.getPlay_mp3_StatusFromPreferenceVal(app, "PLAY_STATUS"));
		assertRinging(activity);
	}

	@Test
	public void serviceStartedAgainRingsOncePerSms() throws Exception {
		startedFromScreen();
		// A second start command reaches the running service. The two checks below then expect
		// exactly one started activity for the SMS.
		service.startCommand(0, 2); // as when the boot receiver starts the running service
		receiveSms(PDU_WITH_KEYWORD);
		assertNotNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void smsWithKeywordStartsTheScreenWhenNoneIsOpen() throws Exception {
		// Backing out and clearing the static leave the service running with no screen open.
		startedFromScreen().onBackPressed();
		RingMyPhoneActivity.context = null; // the process is gone, the service is started again
		receiveSms(PDU_WITH_KEYWORD);
		Intent started = shadowOf(app).getNextStartedActivity();
		// The activity started from the SMS carries "calledfrom" set to "Service". Building an
		// activity from that intent must ring.
		assertEquals("Service", started.getStringExtra("calledfrom"));
		RingMyPhoneActivity rung = Robolectric.buildActivity(RingMyPhoneActivity.class, started).setup().get();
		assertRinging(rung);
	}

	@Test
	public void smsWithoutKeywordOrWhileInactiveRingsNothing() throws Exception {
		RingMyPhoneActivity activity = startedFromScreen();
		// An SMS without the keyword rings nothing. The click below stops the service, so the
		// later keyword SMS rings nothing either.
		receiveSms(PDU_WITHOUT_KEYWORD);
		activity.btn_start.performClick();
		receiveSms(PDU_WITH_KEYWORD);
		assertEquals("NA", prefs.getPlay_mp3_StatusFromPreferenceVal(app, "PLAY_STATUS"));
		assertNull(activity.mediaPlayer);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void stopButtonStopsTheRingAndRestartsTheService() throws Exception {
		RingMyPhoneActivity activity = startedFromScreen();
		receiveSms(PDU_WITH_KEYWORD);
		activity.btn_stop.performClick();
		// Runs work already posted by the stop handling before checking.
		idleFor(Duration.ZERO);
		assertRingStopped(activity);
		// The stop and the restart come off the shadow's queues in that order.
		assertEquals(RemoteService.class.getName(), stoppedServiceClass());
		assertEquals(RemoteService.class.getName(), startedServiceClass());
		assertEquals("stop", prefs.getPlay_mp3_StatusFromPreferenceVal(app, "PLAY_STATUS"));
	}

	@Test
	public void cancellingTheDialogOrTheDurationEndingStopsTheRing() throws Exception {
		RingMyPhoneActivity activity = startedFromScreen();
		receiveSms(PDU_WITH_KEYWORD);
		// Cancelling the dialog must stop the ring just as the stop button does.
		activity.customDialog.cancel();
		idleFor(Duration.ZERO);
		assertRingStopped(activity);

		activity.showAlert();
		assertRinging(activity);
		// The duration bar was left at its default of 5. Idling five minutes lets the duration
		// timer stop the ring.
		idleFor(Duration.ofMinutes(5));
		assertRingStopped(activity);
	}

	@Test
	public void bootStartsTheServiceWhichListensForSms() {
		// A boot broadcast alone must start RemoteService.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idleFor(Duration.ZERO);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, RemoteService.class), service.getComponent());
		// Only once the service is built and started does it register the SMS receiver.
		Robolectric.buildService(RemoteService.class, service).create().startCommand(0, 1);
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(r -> r.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")));
	}

	@Test
	public void tableTapHidesKeyboardAndBackClosesTheApp() throws Exception {
		RingMyPhoneActivity activity = launch();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.edit_keyword, 0);
		// Tapping the table layout hides the soft keyboard. Pressing back then finishes the
		// activity.
		activity.table_layout.performClick();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
