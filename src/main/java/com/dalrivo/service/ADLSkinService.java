/*
 * Downloads a skin file over HTTP into the skin folder under ScoreImage.ALBUM_PATH and reports
 * progress and the result by broadcast. onStart either stops a running download or, on the first
 * start, creates the target file and calls startFileDownload. That method starts two low-priority
 * threads. One is a downloader that runs OpenNetWork.perform with a DLNetworkRequest that writes
 * the stream to the file. The other is a poller that posts the request's percent to a Handler
 * every 50 ms. Both Handlers rebroadcast through sendMess, and the finish Handler stops the
 * service, while the shared isStop flag ends the read and retry loops.
 */
package com.dalrivo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ADLSkinService extends Service {

	private static final String TAG = "xy-DLSkinService:";
	public static final String DOWNLOAD_URL = "download_skin_url";
	/**
	 * Static and overwritten by each start from the "fileStr" extra, so it always names the file
	 * of the latest request.
	 */
	public static String PACKAGE_FILE_NAME = "skin.apk";
	public static String SKIN_DIR = "skin";
	
	public static String APP_IDENT="";

	private Thread downloader;

	public int downLoadProgressInt = 0;

	/**
	 * Set by the first non-stop start so a second start request is ignored while a download runs.
	 */
	private boolean started = false;

	/**
	 * Copied from the "position" extra and echoed in every broadcast so a receiver can tell which
	 * item the progress belongs to.
	 */
	private int position = -1;

	/**
	 * Expected size in bytes from the "fileSize" extra; zero or less means the percent cannot be
	 * computed.
	 */
	int fileLength = -1;
	/**
	 * Last percent broadcast, used to drop repeated values from the 50 ms poller.
	 */
	private int oldProgress = -1;

	/**
	 * Read by the downloader thread in the read loop and in the retry loop, so a stop request ends
	 * both.
	 */
	private boolean isStop = false;
	private OpenNetWork openNetWork;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		APP_IDENT=getPackageName().replace("com.renvitra", "");
		DebugUtil.error(TAG, "下载皮肤：onStart");
		Bundle bundle = intent.getExtras();
		// A "stop" extra disconnects the live connection first, so a blocked read or connect on
		// the downloader thread can end early.
		if (bundle.containsKey("stop")) {
			DebugUtil.error(TAG, "下载皮肤：onStart>>stop");
			if (openNetWork != null) {
				openNetWork.closeCon();
				openNetWork = null;
			}
			isStop = true;
			doStop();
		} else if (started) {
			DebugUtil.error(TAG, "下载皮肤：onStart>>已经开始下载了");
			return;
		} else {
			started = true;
			isStop = false;
			String urlStr = bundle.getString(DOWNLOAD_URL);
			PACKAGE_FILE_NAME = bundle.getString("fileStr");
			position = bundle.getInt("position");
			fileLength=bundle.getInt("fileSize");
			if (urlStr == null) {
				DebugUtil.error(TAG, "下载皮肤：onStart>>urlStr为空");
				doStop();
			} else {
				DebugUtil.error(TAG, "下载皮肤：onStart>>下载地址：" + urlStr);
				File temp = createPackageFile();
				if (temp == null) {
					DebugUtil.error(TAG, "下载皮肤：onStart>>无法创建文件用来下载皮肤");
					doStop();
				} else {
					startFileDownload(urlStr, temp, String.format(
							ScoreLangue.version_new_download,
							ScoreLangue.all_app_name));
				}
			}
		}
	}

	/**
	 * 创建文件用来保存皮肤程序<br>
	 * 如果sd卡不存在，直接返回null<br>
	 * 如果存在，直接在skin里面创建文件，如果skin不存在，就创建。
	 * 
	 * @return 创建的文件，失败时为null
	 */
	private File createPackageFile() {
		// Stays null when external storage is not mounted, which onStart treats as a failure.
		File tempFile = null;
		String externalStorageState = Environment.getExternalStorageState();
		boolean isExternalMounted = externalStorageState
				.equals(Environment.MEDIA_MOUNTED);
		if (isExternalMounted) {
			// The folder the skin screen looks in (ASettingSkinActivity.getImgLocalUrl).
			String savePath = ScoreImage.ALBUM_PATH + SKIN_DIR + "/";
			DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>更改地址：" + savePath);
			File appFile = new File(savePath);
			DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>保存：" + savePath);
			if (!appFile.exists()) {
				DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>文件不存在，创建");
				appFile.mkdir();
			}

			tempFile = new File(savePath + PACKAGE_FILE_NAME);
			// Rejects a file name from the extras that resolves outside the skin folder, such as
			// one containing "../".
			if (!isInsideDir(appFile, tempFile)) {
				return null;
			}
			
			DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>皮肤程序地址："
					+ savePath+ PACKAGE_FILE_NAME);
			
			if (tempFile.exists()) {
				DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>删除已存在的皮肤程序："
						+ savePath + PACKAGE_FILE_NAME);
				// Any earlier file of the same name is deleted so the new download starts from an
				// empty file.
				tempFile.delete();
			}
			try {
				DebugUtil.error(TAG, "下载皮肤：createPackageFile()>>创建皮肤程序文件");
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				tempFile = null;
			}
		}
		return tempFile;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator stops a sibling folder from passing as inside. With base
			// "/sd/skin/", "/sd/skin/a.apk" matches, while "/sd/skin2/a.apk" and "../a.apk" (which
			// resolves to "/sd/a.apk") do not.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void startFileDownload(String url, final File file,
			String notiMessage) {

		// Both Handlers are built on the thread that calls onStart, so their handleMessage runs
		// there and not on the worker threads.
		final Handler progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 2) {
					int progress = msg.arg1;
					if (oldProgress != progress) {
						DebugUtil.error(TAG, "下载皮肤：startFileDownload>>progressHandler："
								+ progress);
						sendMess(4, progress);
						oldProgress = progress;
					}
				}
			}
		};

		final Handler downloadFinishHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// A stopped download still ends the read loop without an exception, so perform
					// reports success and isStop is what turns it into a failure broadcast.
					if (isStop) {
						DebugUtil.error(TAG, "下载皮肤：startFileDownload>>what == 1 isStop："
								+ isStop);
						sendMess(0, 0);
					} else {
						DebugUtil.error(TAG, "下载皮肤：startFileDownload>>what == 1 100");
						sendMess(1, 100);
					}
				} else if (msg.what == 0) {
					DebugUtil.error(TAG, "下载皮肤：startFileDownload>>what == 0 ");
					sendMess(0, 0);
				}

				doStop();
			}
		};

		final DLNetworkRequest request = new DLNetworkRequest(url) {
			@Override
			public void handleStream(URLConnection urlc, InputStream is)
					throws IOException {
				// With no usable size, a single -1 progress is posted so the receiver can show an
				// unknown amount.
				if (fileLength <= 0)
					progressHandler.obtainMessage(2, -1, 0).sendToTarget();

				byte[] b = new byte[1024 * 10];
				int readByte = 0;
				int totalReadByte = 0;
				OutputStream os = new FileOutputStream(file);
				try {
					while (!isStop && (readByte = is.read(b)) > 0) {
						totalReadByte += readByte;
						if (fileLength > 0)
							setPer(totalReadByte * 100 / fileLength);
						os.write(b, 0, readByte);
					}
				} finally {
					os.close();
				}
			}
		};

		ShowNotiThread showNotiThread = new ShowNotiThread() {
			@Override
			public void run() {
				while (this.getFlag()) {
					progressHandler.obtainMessage(2, request.getPer(), 0)
							.sendToTarget();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Drops progress messages that are still queued so none arrive after the finish
				// message.
				progressHandler.removeMessages(2);
			}
		};

		showNotiThread.setPriority(Thread.MIN_PRIORITY);
		showNotiThread.start();

		downloader = new Thread(new Runnable() {
			public void run() {

				boolean success = false;

				try {
					if (openNetWork == null) {
						openNetWork = new OpenNetWork();
					}
					openNetWork.perform(request);
					success = true;
				} catch (IOException e) {
					e.printStackTrace();
					// A failed download leaves no partial file behind.
					file.delete();// 删除文件
				} finally {
					// The poller is stopped before the finish message is sent, in every outcome,
					// because this runs in finally.
					showNotiThread.doStop();
					downloadFinishHandler.sendEmptyMessage(success ? 1 : 0);
				}
			}
		});
		downloader.setPriority(Thread.MIN_PRIORITY);
		downloader.start();
	}

	private void openFile(String fileLocalStr) {
		Intent intent = new Intent();
		// Broadcasts the local file path with type 2 under a custom action.
		intent.setAction("android.intent.action.SEVENM_RECEIVER");
		intent.putExtra("type", 2);
		intent.putExtra("fileStr", fileLocalStr);
		sendBroadcast(intent);
	}

	/**
	 * @param state
	 *            1：成功，0：失败,4 下载中
	 * @param progress
	 */
	private void sendMess(int state, int progress) {
		Intent intent = new Intent();
		intent.setAction(ScoreFlag.FLAG_RECEIVER_SKIN);
		intent.putExtra("status", state);
		intent.putExtra("position", position);
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	private void doStop() {
		stopSelf();
	}

	abstract class DLNetworkRequest {
		public String url;

		public DLNetworkRequest(String url) {
			this.url = url;
		}

		public int getPer() {
			return per;
		}

		public void setPer(int per) {
			this.per = per;
		}

		/**
		 * Starts at -1 until the first chunk is read. It is written by the downloader thread and
		 * read by the poller thread.
		 */
		private int per = -1;

		public abstract void handleStream(URLConnection urlc, InputStream i)
				throws IOException;
	}

	class OpenNetWork {
		HttpURLConnection httpConnection;

		public OpenNetWork() {
		}

		public void closeCon() {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}

		/**
		 * The connection is already connected on return. It is null when the reply has no
		 * Content-Type or is not HTTP 200.
		 */
		private HttpURLConnection getURLConnection(String url)
				throws MalformedURLException, IOException {
			URL mURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();

			conn = (HttpURLConnection) mURL.openConnection();
			conn.setConnectTimeout(ScoreStatic.CONNECT_TIMEOUT);
			conn.setReadTimeout(ScoreStatic.READ_TIMEOUT);
			// Sets an empty User-Agent and asks the server to close the connection after the
			// reply.
			conn.setRequestProperty("User-Agent", "");
			conn.setRequestProperty("Connection", "close");
			conn.setAllowUserInteraction(false);

			conn.connect();

			String contentType = conn.getHeaderField("Content-Type");
			if (contentType != null) {
				int rspCode = conn.getResponseCode();
				if (rspCode != HttpURLConnection.HTTP_OK) {
					conn = null;
				}
			} else {
				conn = null;
			}
			return conn;
		}

		public void perform(DLNetworkRequest urlRequest) throws IOException {

			int retryCounter = 0;
			int responseCode = -1;

			// Tries at most three times. A null connection leaves responseCode at -1 and causes a
			// retry, while any real code, even an error, ends the loop.
			while ((retryCounter < 3) && (responseCode == -1)) {
				URLConnection urlc = getURLConnection(urlRequest.url);
				boolean connectionOpen = false;
				if (urlc instanceof HttpURLConnection) {
					connectionOpen = true;
				}

				if (isStop) {
					break;
				}

				httpConnection = (HttpURLConnection) urlc;
				if (connectionOpen && (httpConnection != null)) {
					responseCode = httpConnection.getResponseCode();
				}
				retryCounter++;
			}
			if (responseCode != HttpURLConnection.HTTP_OK) {
				// Reached after three failed tries, a non-200 code, or a stop request. The
				// downloader catches this IOException and reports a failure.
				throw new IOException("HTTP response code: " + responseCode);
			}
			InputStream is = httpConnection.getInputStream();
			try {
				urlRequest.handleStream(httpConnection, is);
			} finally {
				is.close();
			}
		}
	}

	class ShowNotiThread extends Thread {
		/**
		 * Cleared by the downloader thread and read by the poller's loop.
		 */
		private boolean flag = true;

		public void doStop() {
			flag = false;
		}

		public boolean getFlag() {
			return flag;
		}
	}
}
