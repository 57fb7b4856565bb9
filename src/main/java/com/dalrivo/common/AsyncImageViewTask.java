/*
 * Loads the picture for one ImageView whose tag is a NetimgBean. It tries the shared memory cache
 * first, then a file under ScoreImage.ALBUM_PATH, then an HTTP download that is written to that
 * file before decoding. The view's list index is read from the tag at construction. When the
 * drawable is ready, it is set only if the view's current tag index is -1 or still equals that
 * captured index, so a view reused for another row keeps its picture. execute runs the lookup on a
 * new IThread, and handler or mHandler apply the result and then clear the view reference.
 */
package com.dalrivo.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.http.HttpFastClient;
import com.android.http.HttpResponseHandler;
import com.dalrivo.beans.NetimgBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.apache.http.Header;

public class AsyncImageViewTask {

	private final String TAG = "xy-AsyncImageViewTask:";
	private Drawable drawable = null;
	private HttpFastClient mClient = null;
	private String imgPath = "";
	private ImageView mImageView;
	private int index = -1;

	// 构造函数
	public AsyncImageViewTask(ImageView paramImageView) {
		mImageView = paramImageView;
		// index stays -1 when the view has no NetimgBean tag.
		boolean rec = (mImageView != null) && (mImageView.getTag() != null) && (mImageView.getTag().getClass() == NetimgBean.class);
		if (rec) {
			index = getViewForIndex();
		}
	}

	public int getViewForIndex() {
		return mImageView != null && mImageView.getTag() != null && mImageView.getTag().getClass() == NetimgBean.class ? ((NetimgBean) mImageView.getTag()).getIndex() : -1;
	}

	public void execute() {
		new IThread(runnable).start();
	}

	private NetimgBean netimgBean = null;
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (netimgBean == null && mImageView != null && mImageView.getTag() != null) {
				netimgBean = (NetimgBean) mImageView.getTag();
			}
			// Nothing is loaded when the bean has no URL.
			if (netimgBean == null || netimgBean.getImgUrl().length() <= 0) {
				return;
			}
			drawable = ScoreStatic.getImageCache(netimgBean.getImgUrl());
			if (drawable == null) {
				// The folder comes from the bean's imgFile under the album path and is created if
				// absent; the image name is appended to it to form imgPath.
				String dir = ScoreImage.ALBUM_PATH + netimgBean.getImgFile();
				File dirFile = new File(dir);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				imgPath = dir + netimgBean.getImgName();
				File file = new File(imgPath);
				if (file.exists()) {
					try {
						drawable = ScoreImage.readBitMap(new FileInputStream(file));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (drawable != null) {
						ScoreStatic.imageCache.put(imgPath, new SoftReference<Drawable>(drawable));
						// The view is updated from handleMessage, not from this thread.
						if (handler != null) {
							Message msg = handler.obtainMessage();
							handler.sendMessage(msg);
						}
					}
				} else {
					if (mClient == null) {
						mClient = new HttpFastClient();
						mClient.setTimeout(ScoreStatic.READ_TIMEOUT);
					}
					mClient.get(netimgBean.getImgUrl(), mHandler);
				}
			} else if (handler != null) {
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this task; for setImageDrawable, that thread must be the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int tmpindex = getViewForIndex();
			// Example: the captured index is 3 and the view's tag now says 5, so the picture is
			// not set; a tag of 3, or a view without a NetimgBean tag, gets it.
			boolean set = tmpindex == -1 || (tmpindex > -1 && tmpindex == index);
			if (set) {
				mImageView.setImageDrawable(drawable);
			}
			mImageView = null;
		}
	};

	HttpResponseHandler mHandler = new HttpResponseHandler() {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			DebugUtil.error(TAG, "图片下载成功");
			// The response body is saved to imgPath first and then decoded from that file.
			File mpFile = getFileFromBytes(responseBody, imgPath);
			if (mpFile.exists()) {
				try {
					drawable = ScoreImage.readBitMap(new FileInputStream(mpFile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (drawable != null) {
					ScoreStatic.imageCache.put(imgPath, new SoftReference<Drawable>(drawable));
					int tmpindex = getViewForIndex();
					boolean set = tmpindex == -1 || (tmpindex > -1 && tmpindex == index);
					if (set) {
						mImageView.setImageDrawable(drawable);
					}
					mImageView = null;
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			DebugUtil.error(TAG, "图片下载失败");
			if (netimgBean != null) {
				String urlimg = netimgBean.getImgUrl();
				// 球队图片gif下载失败时改用jpg重试
				if ((!(urlimg.length() <= 0) && (urlimg.indexOf("data.livescore.example/team_data/")) > 0 && (urlimg.indexOf(".gif") > 0))) {
					netimgBean.setImgUrl(urlimg.replaceAll(".gif", ".jpg"));
					new IThread(runnable).start();
				}
			}
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
		}

		@Override
		public void onFinish() {
		}
	};

	/**
	 * Creates the file if needed and writes the bytes. On any exception the error is printed and
	 * the File is still returned, so callers check exists().
	 */
	private File getFileFromBytes(byte[] b, String outputFile) {
		BufferedOutputStream stream = null;
		File file = null;
		try {
			file = new File(outputFile);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}
	
}
