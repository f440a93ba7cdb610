/*
 * Robolectric tests of the platform side of the game: VK login and posting against VkServer, the
 * Facebook and Twitter share choosers, the camera activity, MainActivity's dialogs, links and
 * banner, and the share buttons on the results screen. Most tests go through Device, which runs
 * the game frame by frame and launches the activities the app starts. They also use Play's
 * reflective helpers to read the screens' private fields. The share checks read the text from the
 * intent wrapped inside the chooser.
 */
package elretix.prehistoric.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * The Russian promo text the first VK post must carry; the English shares carry its English
	 * form.
	 */
	private static final String PROMO = "Prehistoric Journey - новый платформер для Android";

	/**
	 * Polls up to 100 times at 50 ms, about 5 s in all, until the static posts hold count entries,
	 * then returns the count-th one, counting from 1, read under the list's lock.
	 */
	private static Map<String, String> nextPost(int count) throws InterruptedException {
		for (int i = 0; i < 100 && VkServer.posts.size() < count; i++)
			Thread.sleep(50);
		synchronized (VkServer.posts) {
			return VkServer.posts.get(count - 1);
		}
	}

	@Test
	public void vkWithoutANetworkShowsAConnectionErrorWhoseOkCloses() {
		// Wi-Fi and mobile data both off, so setting up the activity must show the connection
		// error.
		Device.network(false);
		VKActivity vk = Robolectric.buildActivity(VKActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Connection error", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains queued main-looper work so the click's effect is in place before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(vk.isFinishing());
	}

	@Test
	public void vkLogsInKeepsTheTokenAndPostsThePromoThenPostsAtOnce() throws Exception {
		Device.network(true);
		VkServer.start();
		// A baseline, so the post counts below are relative to posts already on the server.
		int posts = VkServer.posts.size();
		VKActivity vk = Robolectric.buildActivity(VKActivity.class).setup().get();
		assertTrue(vk.VKontakte.CurrentDialog.isShowing());
		// The login page, loaded by the device's browser, redirects with a new token.
		Device.browse();
		// Read after the redirect; the post must carry the same token the activity kept under
		// vk_session.
		String token = vk.getSharedPreferences("vk_session", 0).getString("access_token", null);
		Map<String, String> post = nextPost(posts + 1);
		assertEquals(PROMO, post.get("message"));
		assertEquals(token, post.get("access_token"));
		assertTrue(vk.isFinishing());
		assertFalse(vk.VKontakte.CurrentDialog.isShowing());
		// With the token kept the post goes at once.
		VKActivity again = Robolectric.buildActivity(VKActivity.class).setup().get();
		// There is no login dialog at all this time, yet the second post still carries the kept
		// token.
		assertNull(again.VKontakte.CurrentDialog);
		assertEquals(token, nextPost(posts + 2).get("access_token"));
		// Started with a level's result, it posts the result.
		Intent result = new Intent(vk, VKActivity.class).putExtra("Percents", 75.5f).putExtra("Level", 2);
		Robolectric.buildActivity(VKActivity.class, result).setup();
		assertEquals("Мой результат - 75.5% на уровне 2!", nextPost(posts + 3).get("message"));
	}

	/**
	 * Starts a share activity, checks that it started a chooser titled Share and finished itself,
	 * and returns the text of the intent inside the chooser.
	 */
	private static String shared(Class<? extends Activity> type, Intent intent) {
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(activity.isFinishing());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void facebookAndTwitterShareThePromoOrTheLevelsResult() {
		// Settings.Language is static and read when the share starts, so switching it changes the
		// text for the same intent, as the Russian check below shows.
		Settings.Language = Settings.LANGUAGE_ENGLISH;
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Prehistoric Journey - a new platformer for Android", shared(FacebookActivity.class, new Intent(context, FacebookActivity.class)));
		assertEquals("Prehistoric Journey - a new platformer for Android", shared(TweeterActivity.class, new Intent(context, TweeterActivity.class)));
		Intent result = new Intent(context, FacebookActivity.class).putExtra("Percents", 75.5f).putExtra("Level", 2);
		assertEquals("My result - 75.5% on level 2!", shared(FacebookActivity.class, result));
		Settings.Language = Settings.LANGUAGE_RUSSIAN;
		assertEquals("Мой результат - 75.5% на уровне 2!", shared(FacebookActivity.class, result));
	}

	@Test
	public void theCameraShowsItsPreviewAndTheButtonSavesAJpeg() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) ((FrameLayout) activity.findViewById(R.id.preview)).getChildAt(0);
		// Each callback registered on the fake holder is told the surface exists; the preview
		// check after this depends on it.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		assertTrue(shadowOf((Camera) Play.get(activity, "camera")).isPreviewing());
		activity.findViewById(R.id.buttonClick).performClick();
		// One click must leave exactly one .jpg in the app's files directory.
		File[] photos = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".jpg"));
		assertEquals(1, photos.length);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mainActivityServesTheGamesPlatformRequests() {
		// Progress 0, no review; each d.idle drains the main looper and collects the activities
		// started so far.
		Device d = Play.saved(0, false);
		MainActivity main = d.activity;
		main.ShowLoadingDialog();
		d.idle();
		assertTrue(main.LoadingDialog.isShowing());
		main.HideLoadingDialog();
		d.idle();
		assertFalse(main.LoadingDialog.isShowing());
		main.OpenReview();
		main.OpenCameraActivity();
		d.idle();
		// Device.started keeps the order of starts, so the review link's view intent comes before
		// the camera activity.
		assertEquals(Intent.ACTION_VIEW, d.started.get(0).getAction());
		assertEquals(CameraActivity.class.getName(), d.started.get(1).getComponent().getClassName());
		// The profile dialog: none for an empty field, else the name typed.
		main.ShowProfileDialog();
		d.idle();
		assertTrue(main.IsProfileDialogOpen());
		d.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(main.IsProfileDialogOpen());
		assertNull(main.GetPlayerName());
		main.ShowProfileDialog();
		d.idle();
		((EditText) d.dialog().findViewById(R.id.editText1)).setText("Rex");
		d.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Rex", main.GetPlayerName());
		// The banner shows in the menu and hides in a level.
		assertEquals(View.VISIBLE, main.adView.getVisibility());
		Play.level(d, 1);
		assertEquals(View.GONE, main.adView.getVisibility());
	}

	@Test
	public void theResultsScreenSharesOnFacebookVkAndTwitter() {
		// Level 1 with only its first bonus gives 25%, the figure in the Facebook text.
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Play.finishLevelOne(d);
		d.seconds(3);
		// This report clears the started intents and finished screens, so each later report holds
		// only what one tap caused.
		d.report();
		Play.tap(d, (Rectangle) Play.get(d.screen(), "FacebookButton"));
		assertTrue(d.report().contains(" started=.FacebookActivity started=chooser \"My result - 25.0% on level 1!\" finished=.FacebookActivity"));
		Play.tap(d, (Rectangle) Play.get(d.screen(), "VKButton"));
		// VKActivity starts and finishes without a chooser.
		assertTrue(d.report().contains(" started=.VKActivity finished=.VKActivity"));
		Play.tap(d, (Rectangle) Play.get(d.screen(), "TwitterButton"));
		assertTrue(d.report().contains(" started=.TweeterActivity started=chooser \"Prehistoric Journey - a new platformer for Android\""));
	}
}
