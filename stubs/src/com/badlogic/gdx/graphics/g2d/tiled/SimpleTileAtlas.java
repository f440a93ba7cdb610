/*
 * Stand-in for the old libGDX tiled API's tile atlas. TmxMapLoader already loaded the tile images
 * with the map, so the atlas only owns them: dispose() releases them.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

public class SimpleTileAtlas {
	private final TiledMap map;

	public SimpleTileAtlas(TiledMap map, FileHandle imagesFolder) {
		this.map = map;
	}

	public void dispose() {
		map.map.dispose();
	}
}
