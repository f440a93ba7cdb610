/*
 * Per-level statistics that Save writes into a preferences store named "Level" plus the level
 * number, one key per counter plus the completion percent, then flushes. Load only opens that
 * store and copies nothing back into the fields.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelInfo {
	//Сохраняемые данные
	public int Level;// номер уровня	
	public int BonusCount = 0;// количество бонусов
	public int BonusesCollected = 0;// собрано
	public int SecretsCount = 0;// количество секретов
	public int SecretsFound = 0;// найдено
	public int EnemyCount = 0;// количество врагов
	public int EnemiesKilled = 0;// убито
	public int FriendsCount = 0;// количество друзей
	public int FriendsFreed;// спасено
	public float percent;// пройден
	
	public LevelInfo(int LevelNumber) {
		Level = LevelNumber;
	}
	
	public void Save(){
		// Each level has its own store, so level 3 writes to "Level3".
		Preferences pref = Gdx.app.getPreferences("Level"+Level);
		pref.putInteger("BonusCount", BonusCount);
		pref.putInteger("EnemyCount", EnemyCount);
		pref.putInteger("FriendsCount", FriendsCount);
		pref.putInteger("SecretsCount", SecretsCount);
		pref.putInteger("BonusesCollected", BonusesCollected);
		pref.putInteger("EnemiesKilled", EnemiesKilled);
		pref.putInteger("FriendsFreed", FriendsFreed);
		pref.putInteger("SecretsFound", SecretsFound);
		pref.putFloat("Percent", percent);
		// Persists the puts above; without it the values may not reach storage.
		pref.flush();
	}
	public void Load(){
		Gdx.app.getPreferences("Level"+Level);
	}

}
