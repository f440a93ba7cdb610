/*
 * Stand-in for the old libGDX tiled API's map: the loaded TMX map with its tile layers in draw
 * order and its size in tiles.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.ArrayList;
import java.util.List;

public class TiledMap {
	public final com.badlogic.gdx.maps.tiled.TiledMap map;
	public final List<MapLayer> layers = new ArrayList<MapLayer>();
	public int width, height, tileWidth, tileHeight;

	public TiledMap(com.badlogic.gdx.maps.tiled.TiledMap map) {
		this.map = map;
		for (MapLayer layer : map.getLayers())
			layers.add(layer);
		TiledMapTileLayer first = (TiledMapTileLayer) layers.get(0);
		width = first.getWidth();
		height = first.getHeight();
		tileWidth = (int) first.getTileWidth();
		tileHeight = (int) first.getTileHeight();
	}
}
