/*
 * Declares the platform-side operations the game can request: toggling ads, exit, profile and
 * loading dialogs, the player name, opening social pages, review and camera screens, and sharing a
 * LevelInfo result.
 */
package elretix.prehistoric.game;

public interface IActivityRequestHandler
{
	public void showAds(boolean show);

	public void ShowExitDialog();
	
	public String GetPlayerName();

	public boolean IsProfileDialogOpen();

	public void ShowProfileDialog();
	
	public void OpenFaceBook();
	
	public void OpenTweeter();
	
	public void OpenVK();

	public void OpenReview();

	public void OpenCameraActivity();

	public void ShowLoadingDialog();
	
	public void HideLoadingDialog();

	public void ShareResultFacebook(LevelInfo info);
	
	public void ShareResultVK(LevelInfo info);

	public void ShareResultTwitter(LevelInfo info);
}
