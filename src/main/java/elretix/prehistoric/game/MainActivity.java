/*
 * Hosts the libGDX game view under a top-centred ad banner and carries out the
 * IActivityRequestHandler requests the game makes. View changes requested by the game go through a
 * Handler created on the main thread, as message codes for ads and the exit dialog or as posted
 * Runnables for the profile and loading dialogs. The profile dialog is built once in onCreate and
 * reused, and the game reads its result by polling GetPlayerName and IsProfileDialogOpen. The
 * remaining methods open other activities through intents.
 */
package elretix.prehistoric.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler{
	
	public static final String APP_PNAME = "Prehistoric Journey";
	
	protected AdView adView; 
	/**
	 * Message codes read by the handler below.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private final int EXIT_DIALOG=2;
	public ProgressDialog LoadingDialog;
	public GameApplication CurrentGame;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Set before CreateProfileDialog, which builds its dialog from GetContext().
		context=this;
		RelativeLayout layout = new RelativeLayout(this);
		 // Window features must be requested before setContentView.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		 CreateProfileDialog();
		 CurrentGame = new GameApplication(this);
		 View gameView = initializeForView(
		  CurrentGame, false);
		 graphics.setVSync(true);
		 // The ad is added after the game view, so the RelativeLayout draws it over the top of the
		 // game.
		 adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		 adView.loadAd(new AdRequest());
		 layout.addView(gameView);
		  RelativeLayout.LayoutParams adParams = 
		  new RelativeLayout.LayoutParams
		  (RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  RelativeLayout.LayoutParams.WRAP_CONTENT);
		  adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  layout.addView(adView, adParams);
		  setContentView(layout);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so the ad view and the dialogs are touched only from the UI
			// thread.
			switch(msg.what) {
				case SHOW_ADS: {
					adView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS: {
					adView.setVisibility(View.GONE);
					break;
				}
				case EXIT_DIALOG:
				{
					createDialog();
					break;
				}
			}
		}

	};
	
	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	
	@Override
	public void ShowExitDialog(){
		handler.sendEmptyMessage(EXIT_DIALOG);
	}
	
	public void createDialog(){
		// Cannot be dismissed with back; Yes finishes the activity and No closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
			   .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                finish();
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	public void OpenCameraActivity() {
		Intent intent=new Intent(this, CameraActivity.class);
		startActivity(intent);
		
	}
	@Override
	public void OpenTweeter() {
		 Intent intent= new Intent(this, TweeterActivity.class);
		 startActivity(intent);
		
	}
	@Override
	public void OpenVK() {
		 Intent intent = new Intent(this, VKActivity.class);
		 startActivity(intent);
		
	}
	@Override
	public void OpenFaceBook() {
		Intent intent=new Intent(this,FacebookActivity.class);
		startActivity(intent);
	}
	public static Context context;
	public AlertDialog ProfileDialog;
	public String Name;
	/**
	 * Returns the last MainActivity created, through the static field set in onCreate.
	 */
	public static Context GetContext()
	{
		return context;
	}
	public boolean ProfileDialogOpen=false;
	@Override
	public void ShowProfileDialog() {
		handler.post(new  Runnable() {
			
			@Override
			public void run() {
				 
				ProfileDialog.show();
				// Set when the dialog is shown and cleared by its Ok button, so the game can wait
				// by polling.
				ProfileDialogOpen=true;
			}
		});
	}
	@Override
	public String GetPlayerName() 
	{		
		return Name;
	}
	@Override
	public boolean IsProfileDialogOpen() 
	{
		return ProfileDialogOpen;
	}
	public void CreateProfileDialog()
	{
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.profile_dialog,  (ViewGroup)findViewById(R.id.LinearLayout1) );
		AlertDialog.Builder builder = new AlertDialog.Builder(GetContext());
		 final EditText input = (EditText) dialoglayout.findViewById(R.id.editText1);
		builder.setView(dialoglayout);
		ProfileDialog=builder.create();
		// Name stays null until a non-empty entry; an empty entry keeps the previous name.
		Name=null;
		ProfileDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    if(input.getText().length()>0)
                    	Name=input.getText().toString();
                    ProfileDialogOpen=false;
                    // The same dialog is shown again by the next ShowProfileDialog. Hidden, its
                    // window would stay hidden then, once the button has dismissed it.
                    ProfileDialog.dismiss();
            }
    });
	}
	
	@Override
	public void ShowLoadingDialog() 
	{
		handler.post(new Runnable() {			
			@Override
			public void run() {
				// The handler queue runs in order, so a hide posted after this show dismisses the
				// dialog created here.
				LoadingDialog=ProgressDialog.show(MainActivity.this, "",
                        "Loading. Please wait...", true);
			}
		});
		
		
	}

	@Override
	public void HideLoadingDialog() 
	{
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				LoadingDialog.dismiss();
				
			}
		});
		
	}
	
	@Override
	public void ShareResultFacebook(LevelInfo Info) {
		Intent intent=new Intent(this,FacebookActivity.class);
		// Sends the percentage and level number as extras to the sharing activity.
		intent.putExtra("Percents", Info.percent);
		intent.putExtra("Level",Info.Level);
		startActivity(intent);	
	}
	@Override
	public void ShareResultTwitter(LevelInfo Info) {
	}
	@Override
	public void ShareResultVK(LevelInfo Info) {
		
	}

	@Override
	public void OpenReview() {
		// Opens the game's store page in whatever handles ACTION_VIEW.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=elretix.prehistoric.game&feature=search_result#?t=W251bGwsMSwyLDEsImxldHNyb2NrLnByZWhpc3RvcmljLmdhbWUiXQ")));
	}

}
