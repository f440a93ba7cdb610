/*
 * Posts a message to a VKontakte wall: either a fixed text or a level result built from the intent
 * extras. onCreate first requires a connected Wi-Fi or mobile network, and otherwise shows an
 * error dialog that closes the activity. If a token is already stored, it posts at once. If not,
 * it opens the login dialog, whose listener parses the token, expiry and user id from the callback
 * URL, saves them, posts, then hides the dialog and finishes.
 */
package elretix.prehistoric.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public class VKActivity extends Activity
{
	public VkApp VKontakte;
	private String ResultPostMessage;
	private boolean IsResultPost;	
	private VkApp.VkDialogListener PostDialog;
	private static final String POST_MESSAGE = "Prehistoric Journey - новый платформер для Android";
	private String[] Info;
	private String accessToken,expires,userId;

	/**
	 * Set after the first onComplete; while true, later completions skip token parsing and posting
	 * and only close the dialog and activity.
	 */
	private boolean LoggingOut=false;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // The early return leaves PostDialog and VKontakte null, so the activity stays open only
        // until the error dialog's OK button finishes it.
        if(!haveNetworkConnection())
        {
        	ShowConnectionFailDialog();
        	return;        	
        }
        
	    PostDialog = new VkApp.VkDialogListener()
		{
	            public void onComplete(String url)
	            {
	            	if (!LoggingOut)
	            	{
	            		// Info must hold at least three "key=value" strings ordered token, expiry,
	            		// user id, or the indexing below throws.
	            		Info = VKontakte.getAccessToken(url);
	            		accessToken = GetValue(Info[0]);
	            		expires = GetValue(Info[1]);
	            		userId = GetValue(Info[2]);
	            		VKontakte.saveAccessToken(accessToken, expires, userId);
	            		
	            		VKontakte.postToWall(IsResultPost ? ResultPostMessage : POST_MESSAGE);
	            	}
	            	else
	            		finish();
	            	LoggingOut = true;
	            	
	           		VKontakte.CurrentDialog.hide();
	           		finish();
	            }

	            public void onError(String Description)
	            {
	            	Log.d("TEXT",Description);
	            }   
	    };
	    
	    //analize the status message
	    Bundle extras = getIntent().getExtras();
	    // Any extras mark this as a result post: the result message is posted in place of the
	    // fixed one.
	    if (extras!=null)
	    {
	    	int Level = extras.getInt("Level");
	    	// Bundle getInt and getFloat give 0 for missing keys, so extras without these keys
	    	// still produce a result post with zeros.
	    	float Percents = extras.getFloat("Percents");
	    	IsResultPost = true;
	    	// Float concatenation keeps the decimal part: Percents 75 gives "75.0", not "75".
	    	ResultPostMessage = "Мой результат - "+Percents+"% на уровне "+Level+"!";
	    }
	    
        VKontakte = new VkApp(this);
        VKontakte.setListener(PostDialog);
        
        if (VKontakte.hasAccessToken()){
        	VKontakte.postToWall(IsResultPost ? ResultPostMessage : POST_MESSAGE);
        }
        else
        	VKontakte.showLoginDialog();
        
    }  
    
    // Returns the value part of a "key=value" pair
    public String GetValue(String str)
    {
    	// For "expires_in=86400" this returns "86400"; with no text after the first '=' the split
    	// has one element and indexing throws ArrayIndexOutOfBoundsException, and for "a=b=c" only
    	// "b" is kept.
    	return str.split("=")[1];
    }
    
    private boolean haveNetworkConnection()
    {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Type names match case-insensitively, and one connected WIFI or MOBILE entry is enough
        // for true.
        for (NetworkInfo ni : netInfo)
        {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
            	if (ni.isConnected())
            		haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
            	if (ni.isConnected())
            		haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    
    private void ShowConnectionFailDialog()
    {   	
    	final AlertDialog alertDialog = new AlertDialog.Builder(VKActivity.this).create();
    	
        alertDialog.setTitle("Connection error");
        alertDialog.setMessage("Could not connect");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	alertDialog.dismiss();
            	finish();
            }
        });
    	alertDialog.show();   	
    }       
}
