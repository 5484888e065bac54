/*
 * Runs a music player screen over a fixed list of 44 tracks, stored in two parallel lists in
 * AppConstantClass: mediaisim holds names such as "a1.mp3" that are passed to
 * PlayerServiceClass.startPlayer, and mediabaslik holds display titles at the same indexes. The
 * current track lives in AppConstantClass.play_baslik and play_url, and playback uses the static
 * PlayerServiceClass.mplayer. List taps, the previous, next and start/pause buttons, and track
 * completion all pick a track and then call playNewFile. playNewFile starts playback, refreshes
 * the notification, seek bar, title and list highlight, and saves the choice to preferences. A
 * static Handler re-posts a one-second refresh of the seek bar and position text while audio
 * plays. Two checkboxes, which uncheck each other, decide what completion plays next, and list
 * selections are counted toward showing a full-page ad.
 */
package com.dorlavan.diamondplatnumz;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Player screen for the media list; also loads an
 * AdView and interstitial ads.
 */
public class PlayerActivityClass extends Activity implements AudioManager.OnAudioFocusChangeListener{
	
	
	CheckBox imageButtonRepeat;
	/**
	 * Static so the static updateMP3TimeBar and its one-second refresh can reach it. It is
	 * assigned in onCreate, so those methods need onCreate to have run first.
	 */
	private static SeekBar seekBar_progess;
	CheckBox checkBoxReplay;
	CheckBox checkBoxViewAutolayNext;
	/**
	 * Shows the track's total length as text set through getTimeString. The chronometer is never
	 * started.
	 */
	private static Chronometer finishChronometer;
	/**
	 * Shows the current playback position as text, refreshed once per second by
	 * starPlayerProgessUpdater.
	 */
	private static Chronometer startChronometer;
	ListView listViewMain;
	ImageButton imageButtonstrtPasue;
	ImageButton imageNext;
	ImageButton imagePrevios;
    MainAdapterClass adapter;
    /**
     * Shared by every instance; holds the self-reposting refresh runnables, which onDestroy
     * clears.
     */
    private static final Handler handler = new Handler();
    private AudioManager audioManager;

    /**
     * Tapping the entry that is already playing pauses it. Any other tap, or a tap while nothing
     * plays, stops the player and starts the tapped entry.
     */
    AdapterView.OnItemClickListener listenerListView = new AdapterView.OnItemClickListener() {
    	@Override
    	public void onItemClick(AdapterView<?> listView, View view, 
    			int itemIndex, long id) {

    		// All four checks are needed: mplayer may be null, play_url may be null, and the entry
    		// counts as playing only when its mediaisim name matches play_url, ignoring case.
    		if ((PlayerServiceClass.mplayer != null)
    			&& (PlayerServiceClass.mplayer.isPlaying())
    			&& (AppConstantClass.play_url != null)
    			&& (AppConstantClass.play_url.equalsIgnoreCase(AppConstantClass.mediaisim.get(itemIndex))))
    		{
    				PlayerServiceClass.pausePlayer();
    		}
    		else
    		{
    			// The adapter is built over mediabaslik, so the tapped item's text is the title at
    			// the same index as the mediaisim name read below.
    			String selectedValue = listView.getItemAtPosition(itemIndex).toString();
    			// The old player is stopped before the shared play_* fields are overwritten and
    			// playNewFile starts the new one.
    			PlayerServiceClass.stopPlayer(getApplicationContext()); 

    			AppConstantClass.play_baslik = selectedValue;
    			AppConstantClass.play_url = AppConstantClass.mediaisim.get(itemIndex);
    			playNewFile();
    			// Only selections from the list count toward the full-page ad. The buttons and
    			// completion do not.
    			checkAdsCount();
    		}
    	}
    };
    /**
     * Picks what follows a finished track: the TEKRAR_CHECKBOX preference replays the same
     * play_url, PLAYNEXT_CHECKBOX moves to the next title with wrap-around, and with neither set a
     * random entry is chosen.
     */
    MediaPlayer.OnCompletionListener listenerMP3Complete = new MediaPlayer.OnCompletionListener() {
    	@Override
    	public void onCompletion(MediaPlayer mp) {
    		PlayerServiceClass.pausePlayer(); 
    		if (AppConstantClass.getPref(AppConstantClass.TEKRAR_CHECKBOX,
    				getApplicationContext()))
    		{
    			playNewFile();
    		}
    		else
    		{
    			if (AppConstantClass.getPref(AppConstantClass.PLAYNEXT_CHECKBOX,
    					getApplicationContext()))
    			{
    				// The current track is found by title, ignoring case, and the next index is
    				// i+1. If the title is absent the index stays 0, so the first entry plays.
    				// Example: the last of 44 tracks, i=43, gives 44, which fails the size check
    				// and wraps to 0.
    				int mediaItemIndex = 0;
    				for (int i = 0; i < AppConstantClass.mediabaslik.size(); i++)
    				{
    					if (AppConstantClass.mediabaslik.get(i)
    							.equalsIgnoreCase(AppConstantClass.play_baslik))
    					{
    						mediaItemIndex = i+1;
    						break;
    					}
    				}
    				if (mediaItemIndex < AppConstantClass.mediabaslik.size())
    				{
    					AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(mediaItemIndex);
    					AppConstantClass.play_url = AppConstantClass.mediaisim.get(mediaItemIndex);
    					playNewFile();
    					 
    				}
    				else 
    				{
    					// Wrapping to the first entry happens only when the list is not empty.
    					if (AppConstantClass.mediabaslik.size() > 0)
    					{
    						AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(0);
    						AppConstantClass.play_url = AppConstantClass.mediaisim.get(0);
    						playNewFile(); 
    					}
    				}
    			}
    			else 
    			{
    				// nextInt(size) returns 0..size-1, so with 44 entries any index 0..43 can come
    				// up, the finished track included.
    				Random randomp = new Random();
    				int resultp = randomp.nextInt(AppConstantClass.mediaisim.size());
    				
    				AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(resultp);
					AppConstantClass.play_url = AppConstantClass.mediaisim.get(resultp); 
					playNewFile();
    			}
    		}
    		
    	}
    };
    /**
     * Steps back one entry by title lookup. On the first entry i-1 is -1, which fails the check
     * and wraps to the last entry, size-1 = 43. If the title is not found the index stays 0 and
     * the first entry plays.
     */
    View.OnClickListener listenerPrevious = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		int mediaItemIndex = 0;
			for (int i = 0; i < AppConstantClass.mediabaslik.size(); i++)
			{
				if (AppConstantClass.mediabaslik.get(i).equalsIgnoreCase(AppConstantClass.play_baslik))
				{
					mediaItemIndex = i-1;
					break;
				}
			}
			if (mediaItemIndex >= 0 && AppConstantClass.mediabaslik.size() > mediaItemIndex)
			{
				AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(mediaItemIndex);
				AppConstantClass.play_url = AppConstantClass.mediaisim.get(mediaItemIndex);
				playNewFile(); 
				 
			}
			else
			{
				mediaItemIndex = AppConstantClass.mediabaslik.size() - 1;
				AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(mediaItemIndex);
				AppConstantClass.play_url = AppConstantClass.mediaisim.get(mediaItemIndex);
				playNewFile();
				 
			}
    	}
    };
    /**
     * Steps forward one entry by title lookup. After the last entry, or when the title is not
     * found, the first entry plays.
     */
    View.OnClickListener listenerNext = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		int mediaItemIndex = 0;
    		for (int i = 0; i < AppConstantClass.mediabaslik.size(); i++)
    		{
    			if (AppConstantClass.mediabaslik.get(i).equalsIgnoreCase(AppConstantClass.play_baslik))
    			{
    				mediaItemIndex = i+1;
    				break;
    			}
    		}
    		if (mediaItemIndex < AppConstantClass.mediabaslik.size())
    		{
    			AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(mediaItemIndex);
    			AppConstantClass.play_url = AppConstantClass.mediaisim.get(mediaItemIndex);
    			playNewFile();
    			 
    		}
    		else
    		{
    			AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(0);
    			AppConstantClass.play_url = AppConstantClass.mediaisim.get(0);
    			playNewFile();
    			 
    		}
    	}
    };
    /**
     * Toggles the existing player directly without reloading the file. If no player exists yet,
     * the current play_url is started through playNewFile.
     */
    View.OnClickListener listenerStartPause = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		if (PlayerServiceClass.mplayer != null)
    		{
    			if (PlayerServiceClass.mplayer.isPlaying())
    			{
    				// Pausing removes the playback notification, and the icon switches to play.
    				PlayerServiceClass.mplayer.pause();
    				imageButtonstrtPasue.setImageResource(R.drawable.ic_play_arrowbutton); 
    				close_notification();
    			}
    			else
    			{
    				// Resuming posts the notification again and reattaches the completion
    				// listener, so auto-advance still works after a resume.
    				PlayerServiceClass.mplayer.start();
    				imageButtonstrtPasue.setImageResource(R.drawable.ic_pausebutton);
    				PlayerServiceClass.playerNotification(getApplicationContext());
    				PlayerServiceClass.mplayer.setOnCompletionListener(listenerMP3Complete);
    				 
    			} 
    			// Restarts the one-second refresh, which stops once playback is no longer running,
    			// and re-highlights the current entry.
    			updateMP3TimeBar();
    			setHighlite();
    		}
    		else
    		{
    			playNewFile();
    		}
    	}
    };
    /**
     * Number of list selections since the last full-page ad was shown. displayAdmobInterstitial
     * resets it to 0.
     */
    private int adsCount = 0;
    /**
     * Starts play_url through PlayerServiceClass. On success it sets the pause icon, the
     * notification, the completion listener on the player now held in mplayer, and the time bar.
     * On failure it shows the play icon and a not-found toast. Title, preferences and highlight
     * are updated in both cases.
     */
    private void playNewFile()
	{ 
		if (PlayerServiceClass.startPlayer(getApplicationContext(), AppConstantClass.play_url))
		{
			imageButtonstrtPasue.setImageResource(R.drawable.ic_pausebutton);
			PlayerServiceClass.playerNotification(getApplicationContext());
			PlayerServiceClass.mplayer.setOnCompletionListener(listenerMP3Complete);
			updateMP3TimeBar();

		}
		else
		{
			imageButtonstrtPasue.setImageResource(R.drawable.ic_play_arrowbutton);  
			Toast.makeText(getApplicationContext(),
			        getResources().getString(R.string.fileNotFound), Toast.LENGTH_LONG).show();
		}
		setTitle(AppConstantClass.play_baslik);

		// Two preferences are written: the key getPackageName() stores the title, which onCreate
		// reads for the last-listened toast, and "lastListenedMediaName" stores the file name,
		// which getPosition reads. These writes must come before setHighlite, which looks up the
		// row from the saved name.
		AppConstantClass.putPrefText(getPackageName(),
				AppConstantClass.play_baslik, getApplicationContext());
		AppConstantClass.putPrefText("lastListenedMediaName",
				AppConstantClass.play_url, getApplicationContext());

		setHighlite();
	}
	/**
	 * Selects the row whose mediaisim name matches the saved last file name, or row 0 if none
	 * matches.
	 */
	private void setHighlite()
	{
		int mediaselect = getPosition(); 
		
		// Takes focus from touch first, so the selection set next can be drawn while the device is
		// in touch mode.
		listViewMain.requestFocusFromTouch();
		listViewMain.setSelection(mediaselect);
		listViewMain.setSelector(R.drawable.selector_liste);
		listViewMain.requestFocus();
	}
	private void stopmplayer() { 
		PlayerServiceClass.stopPlayer(getApplicationContext());
		imageButtonstrtPasue.setImageResource(R.drawable.ic_play_arrowbutton); 
		close_notification();
		updateMP3TimeBar();
	}
	
	/**
	 * Cancels the notification with id AppConstantClass.not_id.
	 */
	private void close_notification()
	{
		 NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 nMgr.cancel(AppConstantClass.not_id);
	}
	/**
	 * While playing, seeks the player to the bar's progress, which is in milliseconds because the
	 * bar's max is the duration. Returning false lets the SeekBar handle the touch and move its
	 * thumb as usual.
	 */
	View.OnTouchListener listenerTourchSeekBarProg = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if ((PlayerServiceClass.mplayer != null) 
					&& (PlayerServiceClass.mplayer.isPlaying()))
			{
				SeekBar seekBar = (SeekBar) v;
				PlayerServiceClass.mplayer.seekTo(seekBar.getProgress());

			}
			return false;
		}
	};
	/**
	 * Static so it can be called without an instance. If a player exists, it sets the bar range
	 * and total-time text and starts the refresh loop. Otherwise it shows 0 for progress and both
	 * times.
	 */
	public static void updateMP3TimeBar() {
		
		if (PlayerServiceClass.mplayer != null)
		{	 
			// Duration is in milliseconds, so the bar runs 0..duration. Example: a 180000 ms track
			// gives max 180000, and the position 90000 puts the thumb halfway.
			int iduration = PlayerServiceClass.mplayer.getDuration();
			
			seekBar_progess.setMax(iduration);
			finishChronometer.setText(PlayerServiceClass
							.getTimeString(iduration)); 

			starPlayerProgessUpdater();

		}
		else
		{
			seekBar_progess.setProgress(0);
			finishChronometer.setText(PlayerServiceClass
					.getTimeString(0L));
			startChronometer.setText(PlayerServiceClass
					.getTimeString(0L));

		}
	}
	/**
	 * Runs only while playing. It copies the current position to the bar and start text, then
	 * posts itself again after 1000 ms. The chain ends at the first tick that finds playback
	 * stopped or no player.
	 */
	private static void starPlayerProgessUpdater() { 
 		 
		if((PlayerServiceClass.mplayer != null )&&(PlayerServiceClass.mplayer.isPlaying())) {
			int currentDuration = PlayerServiceClass.mplayer.getCurrentPosition();
			seekBar_progess.setProgress(currentDuration);
			startChronometer.setText(PlayerServiceClass
					.getTimeString(currentDuration));

			if(PlayerServiceClass.mplayer.isPlaying())
			{ 
				// refresh the progress once per second while playing
				Runnable progressUpdate = new Runnable() { 
					@Override
					public void run() {
						starPlayerProgessUpdater(); 
					}
				};
				handler.postDelayed(progressUpdate,1000);
			}
			else
			{
				PlayerServiceClass.mplayer.pause();
				seekBar_progess.setProgress(0);
				startChronometer.setText(PlayerServiceClass
						.getTimeString(0L));
				finishChronometer.setText(PlayerServiceClass
						.getTimeString(0L));

			}
		}
	} 
    /**
     * Checking replay unchecks autoplay-next. That box's own listener then stores
     * PLAYNEXT_CHECKBOX false, so at most one mode stays set.
     */
    CompoundButton.OnCheckedChangeListener listenerCheckBoxReplay = new CompoundButton.OnCheckedChangeListener() {
    	@Override
    	public void onCheckedChanged(CompoundButton compoundButton, boolean bstate) {
    		if (bstate)
    		{
    			checkBoxViewAutolayNext.setChecked(false);
    			AppConstantClass.putPref(AppConstantClass.TEKRAR_CHECKBOX, true, getApplicationContext());
    			checkBoxReplay.setBackgroundResource(R.color.black);
    		}
    		else
    		{
    			AppConstantClass.putPref(AppConstantClass.TEKRAR_CHECKBOX, false, getApplicationContext());
    			checkBoxReplay.setBackgroundResource(R.color.black);
    		}
    	}
    };
    
    /**
     * The mirror of the replay listener: checking it unchecks replay, whose listener stores
     * TEKRAR_CHECKBOX false.
     */
    CompoundButton.OnCheckedChangeListener listenerCheckBoxAutoplayNext = new CompoundButton.OnCheckedChangeListener() {
    	@Override
    	public void onCheckedChanged(CompoundButton compoundButton, boolean bstate) {
    		if (bstate)
    		{
    			checkBoxReplay.setChecked(false);
    			AppConstantClass.putPref(AppConstantClass.PLAYNEXT_CHECKBOX, true, getApplicationContext());
    			checkBoxViewAutolayNext.setBackgroundResource(R.color.black);
    		}
    		else
    		{
    			AppConstantClass.putPref(AppConstantClass.PLAYNEXT_CHECKBOX, false, getApplicationContext());
    			checkBoxViewAutolayNext.setBackgroundResource(R.color.black);
    		}
    	}
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerclass);
        // The lists and play_* fields must be filled before the adapter and listeners below read
        // them.
        mainList();
        
        imageButtonstrtPasue = findViewById(R.id.imageButtonStartPause);
        imageNext = findViewById(R.id.imageButtonNext);
        imagePrevios = findViewById(R.id.imageButtonPrevious);
        seekBar_progess = findViewById(R.id.seekBar1_music);
        startChronometer = findViewById(R.id.chronometer1_start);
        finishChronometer = findViewById(R.id.chronometer2_finish);
        seekBar_progess.setOnTouchListener(listenerTourchSeekBarProg);
        checkBoxReplay = findViewById(R.id.checkBoxReplay);
        checkBoxReplay.setOnCheckedChangeListener(listenerCheckBoxReplay);
        checkBoxViewAutolayNext = findViewById(R.id.checkBoxAutoplayNext);
        checkBoxViewAutolayNext.setOnCheckedChangeListener(listenerCheckBoxAutoplayNext);
        // setChecked fires the listeners above, so restoring the boxes also rewrites the
        // preferences. If both were saved true, autoplay-next wins: replay is checked, then
        // unchecked, with TEKRAR false stored, and finally autoplay is checked with PLAYNEXT true
        // stored.
        try
        {
        	if (AppConstantClass.getPref(AppConstantClass.TEKRAR_CHECKBOX,getApplicationContext()))
        	{
				checkBoxReplay.setChecked(true);
			}
        	if (AppConstantClass.getPref(AppConstantClass.PLAYNEXT_CHECKBOX,getApplicationContext()))
        	{
        		checkBoxReplay.setChecked(false);
        		AppConstantClass.putPref(AppConstantClass.TEKRAR_CHECKBOX,false, getApplicationContext());
				checkBoxViewAutolayNext.setChecked(true);
				AppConstantClass.putPref(AppConstantClass.PLAYNEXT_CHECKBOX, true, getApplicationContext());
		        	}
        }catch (Exception e) {
        	e.printStackTrace();
		}
        imageButtonstrtPasue.setOnClickListener(listenerStartPause);
        imagePrevios.setOnClickListener(listenerPrevious);
    	imageNext.setOnClickListener(listenerNext);
    
    	listViewMain = findViewById(R.id.listViewMain);
        adapter = new MainAdapterClass(PlayerActivityClass.this, AppConstantClass.mediabaslik);
        listViewMain.setAdapter(adapter);
        listViewMain.setOnItemClickListener(listenerListView);
        if (AppConstantClass.getPref(AppConstantClass.PLAYNEXT_CHECKBOX,getApplicationContext()))
        {
        	AppConstantClass.putPref(AppConstantClass.TEKRAR_CHECKBOX,false, getApplicationContext());
        	AppConstantClass.putPref(AppConstantClass.PLAYNEXT_CHECKBOX, true, getApplicationContext());
        }
        
        initAdvertConfing(); // admob reklam hazırlığı
        initAudioManager();
        
        // En son dinlenen mp3 kontrol
        String LastListened = AppConstantClass.getPrefText(getPackageName(), getApplicationContext());
        // The value is the title saved by playNewFile under the package-name key. The toast and
        // scroll are skipped when it is null or equals "yeni", ignoring case.
        if (LastListened != null)
        {
        	if (!LastListened.equalsIgnoreCase("yeni"))
        	{
        		// toastla bildir son acılan mp3 ismi ile beraber
        		final int i = AppConstantClass.mediabaslik.indexOf(LastListened)+1;
        		listViewMain.post(new Runnable() {
    				@Override
    				public void run() {
    					listViewMain.smoothScrollToPosition(i);
    				}
    			});
        		Toast.makeText(getApplicationContext(), getString(R.string.last_listened)+" " + LastListened, Toast.LENGTH_LONG).show();
           }
         }
    }
    @Override
    protected void onStart() {
    	super.onStart(); 
    	// Brings the bar and times up to date when the screen returns, and restarts the refresh if
    	// audio is still playing.
    	updateMP3TimeBar();
    }
    @Override
    protected void onResume() {
    	super.onResume(); 
    	// Matches the button icon to the real player state. The notification is cancelled whenever
    	// nothing is playing.
    	if ((PlayerServiceClass.mplayer != null) 
    			&& (PlayerServiceClass.mplayer.isPlaying()))
    	{
    		imageButtonstrtPasue.setImageResource(R.drawable.ic_pausebutton);
    	}
    	else
    	{
    		imageButtonstrtPasue.setImageResource(R.drawable.ic_play_arrowbutton); 
    		close_notification(); 
    	}
    	setTitle(AppConstantClass.play_baslik); 
    	
    }
    /**
     * Clears the shared lists before refilling them, so recreating the activity does not double
     * them. Index k holds "a(k+1).mp3" and the string a(k+1), keeping the two lists aligned for
     * every index lookup above.
     */
    private void mainList() {
    	AppConstantClass.mediaisim.clear();
		AppConstantClass.mediabaslik.clear();
		// Listeye Ekledim
		
		AppConstantClass.mediaisim.add("a1.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a1));
		AppConstantClass.mediaisim.add("a2.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a2));
		AppConstantClass.mediaisim.add("a3.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a3));
		AppConstantClass.mediaisim.add("a4.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a4));
		AppConstantClass.mediaisim.add("a5.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a5));
		AppConstantClass.mediaisim.add("a6.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a6));
		AppConstantClass.mediaisim.add("a7.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a7));
		AppConstantClass.mediaisim.add("a8.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a8));
        AppConstantClass.mediaisim.add("a9.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a9));
		AppConstantClass.mediaisim.add("a10.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a10));
		AppConstantClass.mediaisim.add("a11.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a11));
		AppConstantClass.mediaisim.add("a12.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a12));
		AppConstantClass.mediaisim.add("a13.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a13));
		AppConstantClass.mediaisim.add("a14.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a14));
		AppConstantClass.mediaisim.add("a15.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a15));
	    AppConstantClass.mediaisim.add("a16.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a16));
		AppConstantClass.mediaisim.add("a17.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a17));
		AppConstantClass.mediaisim.add("a18.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a18));
		AppConstantClass.mediaisim.add("a19.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a19));
		AppConstantClass.mediaisim.add("a20.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a20));
		AppConstantClass.mediaisim.add("a21.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a21));
		AppConstantClass.mediaisim.add("a22.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a22));
		AppConstantClass.mediaisim.add("a23.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a23));
		AppConstantClass.mediaisim.add("a24.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a24));
		AppConstantClass.mediaisim.add("a25.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a25));
		AppConstantClass.mediaisim.add("a26.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a26));
		AppConstantClass.mediaisim.add("a27.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a27));
		AppConstantClass.mediaisim.add("a28.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a28));
		AppConstantClass.mediaisim.add("a29.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a29));
		AppConstantClass.mediaisim.add("a30.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a30));
		AppConstantClass.mediaisim.add("a31.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a31));
		AppConstantClass.mediaisim.add("a32.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a32));
		AppConstantClass.mediaisim.add("a33.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a33));
		AppConstantClass.mediaisim.add("a34.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a34));
		AppConstantClass.mediaisim.add("a35.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a35));
		AppConstantClass.mediaisim.add("a36.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a36));
		AppConstantClass.mediaisim.add("a37.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a37));
		AppConstantClass.mediaisim.add("a38.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a38));
		AppConstantClass.mediaisim.add("a39.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a39));
		AppConstantClass.mediaisim.add("a40.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a40));
		AppConstantClass.mediaisim.add("a41.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a41));
		AppConstantClass.mediaisim.add("a42.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a42));
		AppConstantClass.mediaisim.add("a43.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a43));
		AppConstantClass.mediaisim.add("a44.mp3");
		AppConstantClass.mediabaslik.add(getString(R.string.a44));
	
		
		//mediaPosition metodu
		mediaPosition();
	}
	/**
	 * Stops any running player, then points play_baslik and play_url at the saved track, or at the
	 * first entry when none is saved.
	 */
	private void mediaPosition() {
		// en son açılan mp3 dosyası burada tespit ediliyor
		PlayerServiceClass.stopPlayer(getApplicationContext());
  		int mediaPosition = getPosition(); 
  		AppConstantClass.play_baslik = AppConstantClass.mediabaslik.get(mediaPosition);
  		AppConstantClass.play_url = AppConstantClass.mediaisim.get(mediaPosition);
	}
	/**
	 * Looks up the saved file name in mediaisim. Unlike the title lookups, indexOf here is
	 * case-sensitive. Example: "a7.mp3" gives 6, and a missing or unknown name gives -1, which
	 * becomes 0.
	 */
	private int getPosition() {
		// kullanıcı daha önce mediaselect yapmışsa o kayıtlı mediaselecti arıyor
		
		int position = AppConstantClass.mediaisim
				.indexOf(AppConstantClass.getPrefText("lastListenedMediaName", getApplicationContext()));
		if (position < 0)
		{
			position = 0;
		}
		return position;
	}
	/**
     * Called when the activity is about to be destroyed.
     */
    @Override
    public void onDestroy() {
		super.onDestroy();
		
		// Releases the focus requested in initAudioManager, using the same listener object.
		audioManager.abandonAudioFocus(this); 
		// The pending time bar updates are dropped, so they no longer hold this screen's views.
		handler.removeCallbacksAndMessages(null);
	}

	// Full Page ads variables
	private InterstitialAd admobInterstitialAd;

	/**
	 * Initializes Mobile Ads with the app id from resources, loads the banner at
	 * adViewPlayerActivity, and preloads the first full-page ad.
	 */
	private void initAdvertConfing() {
		MobileAds.initialize(this, getString(R.string.reklamAppId));

		//Admob
					AdView mAdView = findViewById(R.id.adViewPlayerActivity);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				
			// preload the full page ad
			loadFullPageAds();
	}
    
	/**
	 * Does nothing when ads are removed. Otherwise each selection adds one, and from the fifth on
	 * it tries to show the ad. If none is loaded yet, the count keeps rising and each later
	 * selection tries again.
	 */
	private void checkAdsCount() {
		if (AppConstantClass.areAdsRemoved)
		{
			// do nothing
		}
		else
		{
			adsCount++;
			if (adsCount >= 5)
			{
				// show the full page ad every fifth selection
				displayAdmobInterstitial();
			}
		}
	}

	/**
	 * Builds a new InterstitialAd with the unit id from resources and starts loading it. Any
	 * exception is only printed.
	 */
	private void loadFullPageAds() {
		try {
			admobInterstitialAd = new InterstitialAd(this);
            admobInterstitialAd.setAdUnitId(getString(R.string.reklamFullPage));
    
			AdRequest adRequest = new AdRequest.Builder().build();
			admobInterstitialAd.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the ad only once it has loaded, then resets the count and loads a fresh ad for the
	 * next round.
	 */
	public void displayAdmobInterstitial() {
		if (admobInterstitialAd.isLoaded()) {
			admobInterstitialAd.show();
			adsCount = 0;
			loadFullPageAds();
		}
	}
	

	//AudioFocusConfigs
	private void initAudioManager() {
		// Requests lasting focus on the music stream, with this activity as the listener. The
		// returned result is not checked.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 
		audioManager.requestAudioFocus(this, 
				AudioManager.STREAM_MUSIC, 
				AudioManager.AUDIOFOCUS_GAIN);
		
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	} 

	// AudioFocusConfigs -->
}
