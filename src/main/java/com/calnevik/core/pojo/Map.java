package com.calnevik.core.pojo;

/**
 * Holds where a map image is stored and its size. Scale is an int, so only whole pixels per meter
 * can be stored. Fields stay 0 or null until their setters run.
 */
public class Map {
	/**
	 * ID of this map
	 */
	private int mapId;
	/**
	 * The folder name containing the map
	 */
	private String folderName;
	/**
	 * The file name of this map
	 */
	private String fileName;
	/**
	 * The width of this map in pixels
	 */
	private int width;
	/**
	 * The height of this map in pixels
	 */
	private int height;
	/**
	 * The scale value of this map in pixel/meters
	 */
	private int scale;		
	
	/**
	 * Set the width of the map
	 * @param width
	 */
	private void setWidth(int width) {
		this.width = width;
	}
	/**
	 * Set the height of the map
	 * @param height
	 */
	private void setHeight(int height) {
		this.height = height;
	}
	/** 
	 * @return The file name
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @return The folder name 
	 */
	public String getFolderName() {
		return folderName;
	}
	/**
	 * @return The height of this map in pixels
	 */
	public int getHeight() {
		return height;
	}
	/**
	 * @return The mapId of this map
	 */
	public int getMapId() {
		return mapId;
	}
	/**
	 * @return The scale of this map in pixel/meters
	 */
	public int getScale() {
		return scale;
	}
	/**
	 * @return The width of this map in pixels
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @param folderName the folder name
	 * @param fileName the file name
	 */
	public void setFilePath(String folderName, String fileName) {
		this.folderName = folderName;
		this.fileName = fileName;
	}
	/**
	 * @param scale
	 */
	public void setScale(int scale) { 
		this.scale = scale;
	}
	/**
	 * @param width & height
	 */
	public void setSize(int width, int height) {
		// The width and height setters are private, so the size only ever changes here, both
		// values together.
		this.setWidth(width);
		this.setHeight(height);
	}
}
