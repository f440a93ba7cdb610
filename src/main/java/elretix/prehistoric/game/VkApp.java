/*
 * Logs into VK through its authorization page in a WebView shown in a Dialog, and passes the
 * redirect URL to the listener. It keeps the token in private preferences and posts to the wall
 * from a background thread. A listener must be set before showLoginDialog or postToWall, since
 * both report through it. getAccessToken splits the URL that onComplete gets, saveAccessToken
 * stores its parts, and hasAccessToken and postToWall read them back.
 */
package elretix.prehistoric.game;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * VK login through its OAuth page in a WebView, the token kept in the app's preferences, and
 * posts to the user's wall. The addresses are system properties with VK's own as defaults.
 */
public class VkApp {
	/**
	 * Each address and the app id can be replaced by a JVM system property of the same key;
	 * without one, the default stands.
	 */
	public static final String APP_ID = System.getProperty("vk.app_id", "YOUR_APP_ID");
	public static final String OAUTH_URL = System.getProperty("vk.oauth_url", "https://oauth.vk.com/authorize");
	public static final String REDIRECT_URL = System.getProperty("vk.redirect_url", "https://oauth.vk.com/blank.html");
	public static final String API_URL = System.getProperty("vk.api_url", "https://api.vk.com/method/");
	private static final String PREFS = "vk_session";

	public interface VkDialogListener {
		void onComplete(String url);

		void onError(String description);
	}

	public Dialog CurrentDialog;
	private Context mContext;
	private VkDialogListener mListener;

	public VkApp(Context context) {
		mContext = context;
	}

	public void setListener(VkDialogListener listener) {
		mListener = listener;
	}

	public void showLoginDialog() {
		WebView web = new WebView(mContext);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages other than the redirect load normally, so the login and consent steps run
				// inside the WebView.
				if (!url.startsWith(REDIRECT_URL))
					return false;
				String fragment = Uri.parse(url).getFragment();
				if (fragment == null || fragment.contains("error"))
					mListener.onError(fragment == null ? url : fragment);
				else
					mListener.onComplete(url);
				// Returning true keeps the WebView from loading the redirect page itself once its
				// URL has been handled.
				return true;
			}
		});
		web.loadUrl(OAUTH_URL + "?client_id=" + APP_ID + "&scope=wall&display=touch&response_type=token&redirect_uri="
				+ Uri.encode(REDIRECT_URL));
		CurrentDialog = new Dialog(mContext);
		CurrentDialog.setContentView(web);
		CurrentDialog.show();
	}

	/**
	 * The fragment's "key=value" pairs in VK's order: token, expiry, user id.
	 */
	public String[] getAccessToken(String url) {
		// Without a '#', indexOf gives -1 and the whole URL is split; for "a#x=1&y=2" the result
		// is ["x=1", "y=2"].
		return url.substring(url.indexOf('#') + 1).split("&");
	}

	public void saveAccessToken(String accessToken, String expires, String userId) {
		prefs().edit().putString("access_token", accessToken).putString("expires_in", expires)
				.putString("user_id", userId).commit();
	}

	public boolean hasAccessToken() {
		return prefs().getString("access_token", null) != null;
	}

	public void postToWall(final String message) {
		final String token = prefs().getString("access_token", "");
		// The request runs on a new thread because Android forbids network calls on the main
		// thread, and the listener is called on that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(API_URL + "wall.post").openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(("message=" + URLEncoder.encode(message, "UTF-8") + "&access_token="
							+ URLEncoder.encode(token, "UTF-8") + "&v=5.131").getBytes("UTF-8"));
					out.close();
					InputStream in = connection.getInputStream();
					// The \A delimiter makes the whole response body a single token.
					String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					in.close();
					if (answer.contains("\"error\""))
						mListener.onError(answer);
				} catch (Exception e) {
					mListener.onError(e.toString());
				}
			}
		}).start();
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
