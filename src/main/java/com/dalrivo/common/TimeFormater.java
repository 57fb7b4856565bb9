/*
 * Bundles seven date patterns as SimpleDateFormat objects created per instance, so each
 * TimeFormater holds its own set of formatters.
 */
package com.dalrivo.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * @Title:  TimeFormater 
 * @Package com.dalrivo.common 
 * @Description:时间格式化
 */
public class TimeFormater {
	
	public   DateFormat dateFormatServer ;
	
	public   DateFormat dateFormatHM ;
	
	public   DateFormat dateFormatYMD ;
	
	public   DateFormat dateFormatYMD_CH ;
	
	public   DateFormat dateFormatMDHM_CH;
	
	public   DateFormat dateFormatMDHM;
	
	public   DateFormat dateFormatMD;
	
	public TimeFormater(){
		// Comma-separated fields from year to second, each zero-padded, in the form
		// yyyy,MM,dd,HH,mm,ss.
		dateFormatServer=new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
		dateFormatHM=new SimpleDateFormat("HH:mm");
		dateFormatYMD=new SimpleDateFormat("yyyy-MM-dd");
		dateFormatYMD_CH=new SimpleDateFormat("yyyy 年 MM 月 dd日");
		dateFormatMDHM_CH=new SimpleDateFormat("MM月dd日 HH:mm");
		dateFormatMDHM=new SimpleDateFormat("MM-dd HH:mm");
		dateFormatMD=new SimpleDateFormat("MMdd");
	}
	
}
