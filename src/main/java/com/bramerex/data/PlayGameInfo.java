/*
 * Holds the settings of one game: a name, instructions, several integer settings and a list of ad
 * image URLs. It also has four numbered slots, each pairing an image URL, a Bitmap and an integer
 * value. getInstance hands out one shared copy, created on first use, but the public constructor
 * still lets callers make separate copies. The indexed getters and setters ignore slots 4 and
 * above.
 */
package com.bramerex.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录了要参与的游戏相关信息
 */
public class PlayGameInfo {
	private String gameName;
	/**
	 * The constructor sizes all three arrays to 4, and they are read side by side using the same
	 * slot index.
	 */
	private String[] imageUrlArray; 
	private Bitmap [] imageBitmapArray;
	private int []imageValueArray;
	private int toValue;
	private int fromValue;
	private int chance;
	private int control;
	private String gameInstruction;
	private int idb;
	private int firstPlay;
	private List gameAdList;     // 该游戏的广告列表
	
	private static PlayGameInfo gameInfo=null;
	
	public PlayGameInfo(){
		imageUrlArray=new String[4];
		imageBitmapArray=new Bitmap[4];
		imageValueArray=new int[4];
		gameAdList= new ArrayList();
	}
	
	/**
	 * synchronized so that two threads calling at the same moment cannot each create an instance;
	 * it puts no lock on later reads or writes of fields.
	 */
	public static synchronized PlayGameInfo getInstance(){
		if(gameInfo==null){
			gameInfo= new PlayGameInfo();
		}
		return gameInfo;
	}
	
	/**
	 * Empties the list in place, so any reference already taken from getGameAdList also sees it
	 * empty.
	 */
	public void clearGameAd(){
		gameAdList.clear();
	}
	
	public int getChance() {
		return chance;
	}

	public int getControl() {
		return control;
	}
	
	public int getFirstPlay() {
		return firstPlay;
	}

	public int getFromValue() {
		return fromValue;
	}
	
	public List getGameAdList(){
		return gameAdList;
	}

	public String getGameInstruction() {
		return gameInstruction;
	}

	public String getGameName() {
		return gameName;
	}

	public int getIdb() {
		return idb;
	}
	
	public Bitmap getImageBitmap(int index) {
		// Valid slots are 0 to 3. An index of 4 or more returns null here, and 0 from
		// getImageValue, instead of throwing; a negative index still reaches the array.
		if(index>=4)
			return null;
		else
			return imageBitmapArray[index];
	}

	/**
	 * Returns the array itself, so writes made through it skip the index check and change this
	 * object directly.
	 */
	public Bitmap[] getImageBitmapArray() {
		return imageBitmapArray;
	}
	
	public String getImageUrl(int index){
		if(index>=4)
			return null;
		else
			return imageUrlArray[index];
	}

	public String[] getImageUrlArray() {
		return imageUrlArray;
	}

	public int getImageValue(int index) {
		if(index>=4)
			return 0;
		else
			return imageValueArray[index];
	}

	public int[] getImageValueArray() {
		return imageValueArray;
	}

	public int getToValue() {
		return toValue;
	}

	public void setChance(int chance) {
		this.chance = chance;
	}

	public void setControl(int control) {
		this.control = control;
	}


	public void setFirstPlay(int firstPlay) {
		this.firstPlay = firstPlay;
	}

	public void setFromValue(int fromValue) {
		this.fromValue = fromValue;
	}
	
	/**
	 * Adds to the list rather than replacing it, so the same URL passed twice is stored twice;
	 * clearGameAd resets the list.
	 */
	public void setGameAd(String imageUrl){
		gameAdList.add(imageUrl);
	}

	public void setGameInstruction(String gameInstruction) {
		this.gameInstruction = gameInstruction;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setIdb(int idb) {
		this.idb = idb;
	}
	
	public void setImageBitmap(int index, Bitmap bitmap) {
		if(index<4)
			this.imageBitmapArray[index] = bitmap;
	}

	public void setImageUrl(int index,String imageUrl){
		if(index<4)
			this.imageUrlArray[index] = imageUrl;
	}


	public void setImageValue(int index, int imageValue) {
		if(index<4)
			this.imageValueArray[index] = imageValue;
	}
	
	public void setToValue(int toValue) {
		this.toValue = toValue;
	}
}
