/*
 * Describes one network image: its URL, the local folder and file name it is saved under, an
 * optional BitmapDrawable, its list position and its size. initImgInfo derives the folder and the
 * name by matching the URL against two regular expressions. Where no pattern fills them, it uses
 * defaults, then has ScoreImage create the folder.
 */
package com.dalrivo.beans;

import android.graphics.drawable.BitmapDrawable;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetimgBean implements Serializable{
	private final String TAG = "xy-NetimgBean:";
	/**
	 * Stays -1 until setIndex is called.
	 */
	private int index =-1;
	private String imgUrl;
	private BitmapDrawable imgBmpDrawable = null;
	private String imgName;//图片保存的文件名
	private String imgFile;//图片保存的目录
	private int height=0,width=0;

	public NetimgBean() {

	}


	/**
	 * A null argument throws NullPointerException at equals; a URL equal to the constant leaves
	 * imgUrl empty and skips initImgInfo, so imgFile and imgName stay null.
	 */
	public NetimgBean(String _imgUrl) {
		if(_imgUrl.equals("http://score.example")){
			imgUrl ="";
		}else{
			imgUrl = _imgUrl;
			initImgInfo();
		}
	}

	/**
	 * 初始化网络图片的相关信息；
	 * 并创建本地保存目录
	 */
	public void initImgInfo() {
		// Null URLs and URLs of three characters or fewer are skipped, leaving folder and name
		// unchanged and creating no folder.
		if(imgUrl != null && imgUrl.length() > 3){
			Pattern p = Pattern.compile("http://(.*?[.]score[.]example:[\\d]*/|.*?[.]score[.]example/|.*?[.]scoread[.]example/|.*?[.]scoresport[.]example/)(.*?)([^.][0-9a-zA-Z_]*?)[.]");
			Matcher m = p.matcher(imgUrl);

			Pattern p2 = Pattern.compile("/public/theme/picture/([^.][0-9a-zA-Z_]*?)[.]");
			Matcher m2 = p2.matcher(imgUrl);

			String name = ".jpg";
			// The extension is the text after the last dot, so ".../a/pic.png" gives ".png".
			String[] imgNames = imgUrl.split("[.]");
			if(imgNames != null && imgNames.length > 0){
				name = "." + imgNames[imgNames.length-1];
			}
			if (m.find()) {
				// p declares three groups, so groupCount() is 3 and the ternaries take group 2
				// (path after the host) as folder and group 3 as base name, which gets the
				// extension and ".7m" appended.
				imgFile = m.group((m.groupCount()>2?2:1));
				imgName = m.group((m.groupCount()>2?3:2)) +name+".7m";
			} else if (m2.find()){
				imgFile = "/public/theme/picture/";
				// Names from this pattern always get ".jpg" appended, whatever the URL's own
				// extension.
				imgName = m2.group(0).replaceAll("/public/theme/picture/", "") +".jpg"+".7m";
			}

			if (imgFile == null) {
				imgFile = "temp/";
			}

			if (imgName == null) {
				// Fallback name is the current time in whole seconds since the epoch plus the
				// extension and ".7m".
				imgName = new Date().getTime()/1000 + name+".7m";
			}

			ScoreImage.createFile(imgFile);
			DebugUtil.error(TAG, "原路径"+imgUrl+"获取保存路径："+imgFile+"获取到的文件名："+imgName);
		}
	}


	public String getImgUrl() {
		// Returns imgFile when imgUrl is null or empty and imgFile is non-empty; otherwise returns
		// imgUrl, which may be null.
		return (imgUrl == null || imgUrl.length() < 1) && imgFile != null && imgFile.length() > 0?imgFile:imgUrl;
	}

	public void setImgUrl(String url) {
		this.imgUrl = url;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgFile() {
		return imgFile;
	}

	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
	}


	public BitmapDrawable getImgBmpDrawable() {
		return imgBmpDrawable;
	}

	public void setImgBmpDrawable(BitmapDrawable imgBmpDrawable) {
		this.imgBmpDrawable = imgBmpDrawable;
	}


	/**图片在广场列表中的position*/
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}


	public int getHeight() {
		return height;
	}


	public void setHeight(int height) {
		this.height = height;
	}


	public int getWidth() {
		return width;
	}


	public void setWidth(int width) {
		this.width = width;
	}
}
