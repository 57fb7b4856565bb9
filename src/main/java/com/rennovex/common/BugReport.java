/*
 * Gathers system diagnostics on external storage by writing shell commands to a root shell: it
 * copies the ANR folder, writes a bugreport, packs the log folder into a gzipped tar and deletes
 * the folder. The constructor creates the log folder. Each method starts its own su process,
 * writes one command and returns without waiting or reading output. So the archive holds only what
 * earlier commands have finished writing, and removeLog leaves the archive in place.
 */
package com.rennovex.common;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class BugReport {
	private final String tag = "rennovex-BugRepor";
	private final String LOG_FOLDER = "/mnt/sdcard/555_threes/syslog/";
	private final String MAIN_FOLDER = "/mnt/sdcard/555_threes/";
	private final String GET_ANR = "cp -r /data/anr " + LOG_FOLDER;
	private final String GET_LOGCAT = "bugreport >" + LOG_FOLDER
			+ "systemlog.log";
	private final String COMPRESS = "tar -zcvf " + MAIN_FOLDER + "syslog.tar.gz "
			+ LOG_FOLDER;
    public BugReport(){
    	// mkdirs also creates the missing parent folders; its result is not checked.
    	File fp = new File(LOG_FOLDER);
    	if(!fp.exists()){
    		fp.mkdirs();
    	}
    }
    
    public void getANR(){
    	Runtime runtime = Runtime.getRuntime();
	    try {
	    	// If su cannot be started, the IOException is only printed and no log is produced.
	    	Process proc = runtime.exec("su");
	        DataOutputStream os = new DataOutputStream(proc.getOutputStream());
	        os.writeBytes(GET_ANR);
	        os.flush();
	    } catch (IOException iox) {
	        iox.printStackTrace();
	    }
    }
    
    public void getSysLog(){
    	Runtime runtime = Runtime.getRuntime();
	    try {
	    	Process proc = runtime.exec("su");
	        DataOutputStream os = new DataOutputStream(proc.getOutputStream());
	        os.writeBytes(GET_LOGCAT);
	        os.flush();
	    } catch (IOException iox) {
	        iox.printStackTrace();
	    }
    }
    
    public void compressFolder(){
    	Runtime runtime = Runtime.getRuntime();
	    try {
	    	Process proc = runtime.exec("su");
	        DataOutputStream os = new DataOutputStream(proc.getOutputStream());
	        os.writeBytes(COMPRESS);
	        os.flush();
	    } catch (IOException iox) {
	        iox.printStackTrace();
	    }
    }
    
    public void removeLog(){
       Runtime runtime = Runtime.getRuntime();
       try {
    	   Process proc = runtime.exec("su");
           DataOutputStream os = new DataOutputStream(proc.getOutputStream());
           os.writeBytes("rm -r " + LOG_FOLDER);
           os.flush();
       } catch (IOException iox) {
           iox.printStackTrace();
       }
    }
}
