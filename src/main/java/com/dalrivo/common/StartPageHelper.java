/*
 * Keeps a set of scheduled start-page images in SharedPreferences and picks the one whose time
 * window covers the current moment. The set is a HashMap from image URL to a record string built
 * by objectToString. getStartPageData and setStartPageData turn the whole map into a Base64 string
 * of its Java serialization and back. getCurrentStartPage walks the map and returns a copy of the
 * first record in its window. Along the way it drops records whose end time has passed via
 * isOverTimeEnd, and in the end it also requires the image file to be present in the ImageLoader
 * local folder.
 */
package com.dalrivo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrivo.beans.StartPageImageBean;
import com.dalrivo.imageloader.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * @说明：启动页 辅助类
 * 
 *
 */
public class StartPageHelper {
	
	
	private final static String TAG = "huaner";
	
	
	private static final DateFormat FORMAT_DATE = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Window bounds in records are parsed with this minute-precision pattern, so an end time such
	 * as 10:30 means 10:30:00.000 and nothing later in that minute.
	 */
	private static final DateFormat FORMAT_TIME = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/**
	 * Field separator inside a record string; a field value that itself contains this sequence
	 * would shift the fields read back by stringToObject.
	 */
	private static final String splitStr=" _ ";
	
	
	
	/**
	 * @return  获取当天启动页   不存在当天启动页则返回。 null
	 */
	public static StartPageImageBean getCurrentStartPage(Context context){
		// Each call deserializes a fresh map, so isOverTimeEnd can rewrite the stored data during
		// the loop without touching the map this iterator walks.
		Map<String, String> mapUD=getStartPageData(context);
		StartPageImageBean spImage=null;
		boolean had=false;
		if (mapUD != null) {
			Set<String> set=mapUD.keySet();
			Iterator<String> iter=set.iterator();
			while (iter.hasNext()) {
				String url=iter.next();
				String spItemStr=mapUD.get(url);
				StartPageImageBean spItem=stringToObject(spItemStr);
				if(spItem!=null){
					// HashMap order decides which record wins when several windows cover now; the
					// loop stops at the first one found.
					if(isInside(spItem.getTimeStart(),spItem.getTimeEnd())){
						spImage=(StartPageImageBean)spItem.clone();
						had=true;
						break;
					}else	if(spItem.getTimeEnd()!=null&&!spItem.getTimeEnd().equals("")){
						isOverTimeEnd(context,spItem.getTimeEnd(),url);
						
					}
				}
				
			}
			if(had){//有当天启动页   但是还得做图片存在 判断    不存在则返回空
				// A matching record still yields null when its image is not yet in the local image
				// folder.
				if(!ImageLoader.getInstance().isImgExistLocalFolder(spImage.getImageUrl())){
					spImage=null;
				}
				return spImage;
				
			}else{
				return null;
			}
		}else{
			return null;
		}
		
		
	}
	
	/**
	 * 判断两个时间   运行时间是否在两者时间之间
	 * @return
	 */
	private static boolean isInside(String timeStart,String timeEnd){
		long start = 0;
		long end = 0;
		Calendar calendar =Calendar.getInstance();
		try {
			// If a bound fails to parse, end stays 0 and the result is false, so a malformed
			// record is never treated as current.
			calendar.setTime(FORMAT_TIME.parse(timeStart));
			start = calendar.getTimeInMillis();
			calendar.setTime(FORMAT_TIME.parse(timeEnd));
			end = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date curDate = new Date(System.currentTimeMillis());
	    String nowTime = FORMAT_TIME.format(curDate);
	    long now=System.currentTimeMillis();
		// Both bounds are inclusive: with start 10:00 and end 10:30, a call at exactly
		// 10:30:00.000 returns true and one a millisecond later returns false.
		return now>=start&&now<=end;
	}
	/**
	 * 判断是否超过 结束时间 ，结束时间为空时视为已超过
	 * @param timeEnd
	 * @param imeaUrl
	 * @return 
	 */
	public static boolean isOverTimeEnd(Context context,String timeEnd,String imeaUrl){
		// A null or empty end counts as expired and returns true without changing storage.
		boolean isOver=true;
		long end = 0;
		if(timeEnd!=null&&!timeEnd.equals("")){
			Calendar calendar =Calendar.getInstance();
			try {
				// An unparsable end leaves end at 0, so any current time counts as past it and the
				// entry is removed.
				calendar.setTime(FORMAT_TIME.parse(timeEnd));
				end = calendar.getTimeInMillis();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long now=System.currentTimeMillis();
			isOver=now>end;
			if(isOver){//超过时间 则删除sp 数据
				if(imeaUrl!=null){
					// Reloads and rewrites the whole stored map, so the removal lands in
					// SharedPreferences and not in any map a caller already holds.
					Map<String, String> mapUD=getStartPageData(context);
					if(mapUD!=null){
						if(mapUD.get(imeaUrl)!=null&&mapUD.size()>0){
							mapUD.remove(imeaUrl);
							setStartPageData(mapUD, context);
						}
						
					}
				}
				
			}
			
		}
		return isOver;
	}
	
	
	
	/**
	 * 转为 字符串保存  通过 splitStr 分割
	 * @param spImage
	 * @return
	 */
	public static String objectToString(StartPageImageBean spImage){
		if(spImage!=null){
			
			StringBuilder stringResult=new StringBuilder();
			// Fields are joined in the fixed order url, color, jump url, start, end; a null field
			// is appended as the text null, e.g. a bean with no jump url gives img _ #fff _ null _
			// s _ e.
			stringResult.append(spImage.getImageUrl()).append(splitStr);
			stringResult.append(spImage.getColor()).append(splitStr);
			stringResult.append(spImage.getUrlJump()).append(splitStr);
			stringResult.append(spImage.getTimeStart()).append(splitStr);
			stringResult.append(spImage.getTimeEnd());
			return stringResult.toString();
			
		}
		return null;
		
		
	}
	
	/**
	 *  字符串转类
	 * @param spImageStr
	 * @return
	 */
	public static StartPageImageBean stringToObject(String spImageStr){
		
		StartPageImageBean bean=null;
		if(spImageStr!=null&&!spImageStr.equals("")){
			bean=new StartPageImageBean();
			// Reads fields by position in the order objectToString writes them; fewer than five
			// parts after the split throws ArrayIndexOutOfBoundsException, which this method does
			// not catch.
			String[] obj=spImageStr.split(splitStr);
			bean.setImageUrl(obj[0]);
			bean.setColor(obj[1]);
			bean.setUrlJump(obj[2]);
			bean.setTimeStart(obj[3]);
			bean.setTimeEnd(obj[4]);
		}
		
		return bean;
	}
	
	/**
	 * 获取 SP 中是否保存上一次的启动页数据
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> getStartPageData(Context context){
		Map<String, String> mapData = null;
		try {
			// The file name base64 and key sp_image_data_map must match those used in
			// setStartPageData.
			SharedPreferences mSharedPreferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
			String personBase64 = mSharedPreferences.getString("sp_image_data_map", null);//读取字符串
			if(null == personBase64){
				return null;
			}
			// Any decoding, stream or cast failure is caught below and yields null, the same
			// result as having no stored data.
			byte[] base64Bytes = Base64.decodeBase64(personBase64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			mapData = (HashMap<String, String>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapData;
		
	}
	
	
	
	/**
	 * 保存到 SP 最后一次获取的启动页数据
	 * @param map
	 * @param context
	 */
	public static void setStartPageData(Map<String, String> map, Context context){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
		try {
			//保存对象
			//先将序列化结果写到byte缓存中，其实就分配一个内存空间
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os;
			// Writing a null map stores a serialized null, which getStartPageData reads back as
			// null; cleanStartPageSP relies on this.
			os = new ObjectOutputStream(bos);
			//将对象序列化写入byte缓存
			os.writeObject(map);
			String personBase64 = new String(Base64.encodeBase64(bos.toByteArray()));
			SharedPreferences.Editor editor = mSharedPreferences.edit();//获取编辑器
			editor.putString("sp_image_data_map", personBase64);
			// commit writes synchronously on the calling thread, and its boolean result is ignored
			// here.
			editor.commit();//提交修改
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清除 Sp 所有数据
	 * 目前启动页是  map<String,String>, String保存的sp中的 String 数据
	 * @param context
	 */
	public static void cleanStartPageSP( Context context){
		setStartPageData(null,context);
	}
	
}
