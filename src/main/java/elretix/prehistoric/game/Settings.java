/*
 * Keeps game options and progress in static fields shared across the game. SetDefaults picks the
 * language from the device locale, resets volumes and progress, selects multitouch input and makes
 * a ten-entry OpenLevels array of false. LoadSettings and SaveSettings move values to and from the
 * libGDX "settings" preferences. ChangeLanguage and ChangeInput switch between their two
 * constants.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

public class Settings {

	public static boolean 
		SoundsEnabled = true,
		HaveReview;
	public static String LoadingString;
	public static String PlayerName;
	public static float
		SoundsVolume = 1.0f;
	
	public static final int 
		INPUT_TYPE_ACCEL = 1, 
		INPUT_TYPE_MULTITOUCH = 2;

	public static int
		LevelsAvailable = 1,
		CurrentLevelProgress = 0,
		InputType = INPUT_TYPE_ACCEL,
		LastPlayedLevel;
	public static int
	level = 1;
	
	public static int Language; 
	public static final int LANGUAGE_RUSSIAN = 1,LANGUAGE_ENGLISH = 2;
	
	public static boolean OpenLevels[];
	 
	
	public static void SetLevel(int number){
		level = number;	
	}
	
	public static void SetProgress(int number){
		CurrentLevelProgress = number;
	}
	
	public static void SetDefaults(){
		SoundsVolume = 1.0f;
		MusicVolume = 1.0f;
		InputType = INPUT_TYPE_MULTITOUCH;
		// Compares the locale's display-language name with the Russian word. Any other name
		// selects English.
		if("русский".equals(Locale.getDefault().getDisplayLanguage()))
			Language = LANGUAGE_RUSSIAN;
		else Language = LANGUAGE_ENGLISH;
		OpenLevels = new boolean[10];
		for(int i =0;i<10;i++)
			OpenLevels[i] = false;
		CurrentLevelProgress = 0;
	}
	
	public static void ChangeLanguage(){
		// Any value other than Russian, including 0 before anything is loaded, switches to
		// Russian.
		if(Settings.Language == LANGUAGE_RUSSIAN)
			Settings.Language =LANGUAGE_ENGLISH;
		else Settings.Language = LANGUAGE_RUSSIAN;
	}
	
	
	public static void ChangeInput(){
		if(InputType == INPUT_TYPE_MULTITOUCH)
			InputType = INPUT_TYPE_ACCEL;
		else InputType = INPUT_TYPE_MULTITOUCH;
	}
	
	public static void LoadRussianLanguage(){
		
	}
	
	public static void LoadEnglishLanguage(){
		
	}
	public static float MusicVolume  = 1.0f;
	public static boolean MusicEnabled = true;

	
	public static void LoadSettings(){
		Preferences p = Gdx.app.getPreferences("settings");
		// Missing keys read as the getter's default, for example 0 for the integer settings.
		PlayerName = p.getString("Player");
		InputType = p.getInteger("Input");
		MusicVolume = p.getFloat("Music");
		SoundsVolume = p.getFloat("Sounds");
		CurrentLevelProgress = p.getInteger("level");
		Language = p.getInteger("Language");
		HaveReview = p.getBoolean("HaveReview");

	}
	
	/**
	 * CurrentLevelProgress is not written here. flush() persists the values put above.
	 */
	public static void SaveSettings(){
		final Preferences p = Gdx.app.getPreferences("settings");
		p.putString("Player", PlayerName);
		p.putInteger("Input", InputType);
		p.putFloat("Music", MusicVolume);
		p.putFloat("Sounds", SoundsVolume);
		p.putInteger("Language", Language);
		p.putBoolean("HasData", true);
		p.putBoolean("HaveReview", HaveReview);
		p.flush();
		
	}
	
	

	
}
