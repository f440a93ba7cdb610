/*
 * Stand-in for the old libGDX tiled API (com.badlogic.gdx.graphics.g2d.tiled), which no registry
 * serves: the members TileMapManager calls, handed on to libGDX 0.9.9's own TmxMapLoader.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class TiledLoader {
	public static TiledMap createMap(FileHandle tmxFile) {
		return new TiledMap(new TmxMapLoader().load(tmxFile.path()));
	}
}
