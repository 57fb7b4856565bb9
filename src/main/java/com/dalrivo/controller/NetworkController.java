/*
 * Queues HTTP requests ordered by priority and drains them on a worker thread, which hands each
 * one to a single shared NetBasis as a GET or POST depending on its type. putTask inserts into the
 * shared SyncLinkedList and starts a TaskThread when none is running; that thread calls runTask,
 * which polls up to maxCount requests per pass and stamps each one under its mark in nrbIndexMap
 * and nrbMap while it is in flight. A timer thread posts a message to the Handler every
 * CONNECT_TIMEOUT, and the Handler cancels in-flight requests older than netBasicTimerOutTime and
 * queues them again through putTask. An event bus event of type 0 restarts that timer.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.android.http.HttpResponseHandler;
import com.dalrivo.beans.NetworkRequestBean;
import com.dalrivo.beansevent.NetworkControllerBg;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.common.SyncLinkedList;
import com.dalrivo.connection.NetBasis;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * http流量控制<br>
 * <br>
 * 管理Ahttp，控制流量<br>
 * <br>
 * 添加请求，需要创建NetworkRequestBean（网络请求包）<br>
 * 每个请求都必须有个非固定值mark，且不同请求mark不能相同。<br>
 * 每次添加都是先添加进一个公共任务栈，再通知程序去拿。<br>
 * <br>
 *
 */
public class NetworkController {
    private final String TAG = "srz-NetworkController:";
	private Context mContext;// 基于context的请求，界面最下层所有Context都会提供
	/**
	 * Also given to NetBasis as the retry count in the constructor, so changing it later only
	 * changes how many requests runTask polls per pass.
	 */
	public int maxCount = 3;// 从公共任务中最大一次可拿出最大请求数
	private SyncLinkedList<NetworkRequestBean> mTask = null;// 共享请求任务栈
	private NetBasis mNetBasis;// 网络请求请求封装类
	private TaskThread mTaskThread = null;// 执行请求线程
	/**
	 * Keyed by request mark: the elapsedRealtime at which runTask handed the request to mNetBasis.
	 * The timeout check reads these times. mNetBasis runs the request on runTask's thread, so the
	 * entry is removed when get() or post() returns.
	 */
	public Map<Integer, Long> nrbIndexMap = new HashMap<Integer, Long>();
	/**
	 * Uses the same marks as nrbIndexMap and maps each to its request, so the timeout check can
	 * cancel it by its context and queue it again.
	 */
	public Map<Integer, NetworkRequestBean> nrbMap = new HashMap<Integer, NetworkRequestBean>();
	/**
	 * Set to twice CONNECT_TIMEOUT in the constructor; ticks come every CONNECT_TIMEOUT, so a
	 * stuck request is caught roughly two to three timeouts after it started.
	 */
	public int netBasicTimerOutTime = 0;
	
	public EventBus eventBus = new EventBus();
	
	/**
	 * Runs on a background thread, as ThreadMode.Async requests; type 0 restarts the timeout timer
	 * and other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventBackgroundThread(NetworkControllerBg eventBg) {
		switch (eventBg.type) {
		case 0:
			DebugUtil.debug(TAG,"cdytime 线程控制类的构造函数");	
			startNetBasicTimer();
			break;
		default:
			break;

		}
	}

	/**
	 * 线程控制类的构造函数<br>
	 * <br>
	 * 需要初始化Context<br>
	 * <br>
	 * 
	 * @param context
	 */
	public NetworkController(Context context) {
		mContext = context;
		mTask = new SyncLinkedList<NetworkRequestBean>();
		mNetBasis = new NetBasis();
		mNetBasis.setTimeOut(ScoreStatic.CONNECT_TIMEOUT);
		mNetBasis.setRetryAndTimeOut(maxCount, ScoreStatic.READ_TIMEOUT);
		mNetBasis.setMaxConnection(3);

		startNetBasicTimer();
		netBasicTimerOutTime = ScoreStatic.CONNECT_TIMEOUT * 2;
		// Unregistering first keeps the same object from being registered twice.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		eventBus.register(this);
	}
	
    private MyThread mMyThread = null;

	/**
	 * Stops any running timer before starting a new one, so the constructor and later type-0
	 * events leave one ticking thread; the old thread checks its flag after waking and exits
	 * without sending.
	 */
	private void startNetBasicTimer() {
	   if(mMyThread!=null){
           mMyThread.stopSelf();
           mMyThread=null;
       }
	   mMyThread=new MyThread();
       mMyThread.start();
	}


   /**
    * 定时通知handler检查超时请求
    */
   private class MyThread extends Thread {
       private volatile boolean isStoped = false;

       @Override
       public void run() {
           while (!isStoped) {
               try {
                   // Each tick comes one CONNECT_TIMEOUT after the last; an interrupt ends the
                   // loop.
                   Thread.sleep(ScoreStatic.CONNECT_TIMEOUT);
                   if (!isStoped) {
                       Message message = new Message();
                       message.what = MSG_OPERATION;
                       handler.sendMessage(message);
                   }
               } catch (InterruptedException e) {
                   isStoped = true;
                   e.printStackTrace();
               }
           }
       }

       public void stopSelf() {
           this.isStoped =true;
       }

   }
	
	private final int MSG_OPERATION = 0;

	/**
	 * Built with no Looper argument, so handleMessage runs on the thread that constructed the
	 * controller, and that thread must have a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Map<Integer, Long> tmpIndexMap;
			Map<Integer, NetworkRequestBean> tmpMap;
			switch (msg.what) {
			case MSG_OPERATION:
				try {
					tmpIndexMap = new HashMap<Integer, Long>();
					tmpMap = new HashMap<Integer, NetworkRequestBean>();
					// Snapshots both maps so the loop does not iterate them while the task thread
					// adds or removes entries.
					tmpIndexMap.putAll(nrbIndexMap);
					tmpMap.putAll(nrbMap);
					long nowTime = SystemClock.elapsedRealtime();
					// 超时的请求取消后重新加入任务栈
					for (Object key : tmpIndexMap.keySet()) {
						long nrbConnectTime = (Long) tmpIndexMap.get(key);
						// Example: with netBasicTimerOutTime 2000, a request stamped at 10000 is
						// cancelled if now is 12500 (age 2500) and kept if now is 11500.
						if (nowTime - nrbConnectTime > netBasicTimerOutTime) {
							NetworkRequestBean nb = tmpMap.get(key);
							mNetBasis.cancleRequest(nb.getContext(), true);
							// putTask places it again by priority and starts a TaskThread if
							// needed, so a timed-out request is retried rather than dropped.
							putTask(nb);
						}
					}
					tmpIndexMap.clear();
					tmpMap.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * 请求开启函数，把请求的网络封包按优先级装入任务栈，并启动请求线程<br>
	 * 
	 * @param nb
	 * @return boolean 添加是否成功
	 */
	public boolean putTask(NetworkRequestBean nb) {
		// A null request or one with priority 0 is not queued, and false is returned.
		if (nb == null) {
			assert nb == null : "错误：nb为空";
		} else if (nb.getPriority() == 0) {
			assert nb.getPriority() == 0 : "错误：线程优先级不能为0";
		} else {
			// Runs once; the loop only wraps the insert and the thread start before returning
			// true.
			do {
				// The list stays in ascending priority order, and poll takes the lowest value
				// first.
				if (mTask.size() == 0) {// 如果为空，加进去
					mTask.add(nb);
				} else if (nb.getPriority() >= mTask.getFirst().getPriority()) {
					/**
					 * 这边设置为=是为了使添加优先级的不会老是在前面，让后面级别有机会赶上,与addFirst有区别
					 * 如果不等于，则是addFirst，添加在最前面
					 **/
					boolean flag = false;
					// Example: queued priorities 1,2,2,5 and a new 2 go in before the 5, giving
					// 1,2,2,2,5, so equal priorities keep arrival order; if no queued request has
					// a higher value, the new one is appended.
					for (NetworkRequestBean e : mTask) {
						if (nb.getPriority() < e.getPriority()) {
							int index = mTask.indexOf(e);
							mTask.add(index, nb);
							flag = true;
							break;
						}
					}
					if (flag == false) {
						mTask.addLast(nb);
					}
				} else {
					// Lower than the head, so it goes first.
					mTask.addFirst(nb);
				}
				// A new TaskThread starts when none exists or the last one reports isRun false;
				// the old reference is just replaced.
				if (mTaskThread == null) {
					mTaskThread = null;
					mTaskThread = new TaskThread();
					mTaskThread.start();
				} else if (!mTaskThread.isRun) {
					mTaskThread = null;
					mTaskThread = new TaskThread();
					mTaskThread.start();
				}
				return true;
			} while (false);
		}
		return false;
	}

	/**
	 * Static, so every NetworkController shares it; holds the type of the request runTask polled
	 * most recently and is compared in removeRequest.
	 */
	private static int currentRequestType = 0;// 貌似当前处理请求的type

	/*
	 * 从任务栈取出请求并执行
	 */
	private void runTask() {
		// One pass handles at most maxCount requests; once the queue is empty, poll returns null
		// and the remaining iterations do nothing.
		for (int i = 0; i < maxCount; i++) {
			NetworkRequestBean nb = mTask.poll();
			if (nb != null) {
				int mType = nb.getType(); // http请求方式，post、get
				currentRequestType = mType;
				HttpResponseHandler mHandler = nb.getHanlder();// 返回结果监听handler
				HashMap<String, String> mParams = nb.getParams(); // 参数列表
				String url = nb.getUrl();
				Context mContext = nb.getContext();
				// A request without a context leaves NetBasis with the context it was given
				// before.
				if (mContext != null) {
					mNetBasis.setContext(mContext);
				}
				HashMap<String, String> mHead = nb.getHttpHead(); // http请求头
				long nowTime = SystemClock.elapsedRealtime();
				// Stamped before the call so the timeout check can see the request while get or
				// post runs.
				nrbIndexMap.put(nb.getMark(), nowTime);
				nrbMap.put(nb.getMark(), nb);
				// Type 2 sends GET and type 1 sends POST; any other type sends nothing, and its
				// entries are removed at once. Every setter is called each time, so no url, header
				// or params carry over from the previous request.
				switch (mType) {
				case 2:
					if (mParams == null) {
						mNetBasis.setHanlder(mHandler);
						mNetBasis.setUrl(url);
						mNetBasis.setHttpHead(mHead);
						mNetBasis.setParams(null);
						mNetBasis.get();
					} else {
						mNetBasis.setHanlder(mHandler);
						mNetBasis.setParams(mParams);
						mNetBasis.setUrl(url);
						mNetBasis.setHttpHead(mHead);
						mNetBasis.get();
					}
					break;
				case 1:
					if (mParams == null) {
						mNetBasis.setHanlder(mHandler);
						mNetBasis.setUrl(url);
						mNetBasis.setHttpHead(mHead);
						mNetBasis.setParams(null);
						mNetBasis.post();
					} else {
						mNetBasis.setHanlder(mHandler);
						mNetBasis.setUrl(url);
						mNetBasis.setParams(mParams);
						mNetBasis.setHttpHead(mHead);
						mNetBasis.post();
					}
					break;
				}
				nrbIndexMap.remove(nb.getMark());
				nrbMap.remove(nb.getMark());
			}
		}
	}

	/**
	 * 让请求线程运行<br>
	 * <br>
	 * 请求线程，持续不断去公共任务栈拿任务，直至任务栈为空<br>
	 * <br>
	 */
	private class TaskThread extends IThread {
		public void run() {
			// Keeps draining in passes of up to maxCount until the queue is empty, then the thread
			// ends.
			while (mTask.size() != 0) {
				runTask();
			}
		}
	}

	/**
	 * 请求停止
	 * 
	 * @param c
	 *            和请求绑定的上下文
	 * @param stopCheck
	 *            要停止的请求mark
	 */
	public synchronized void removeRequest(Context c, int stopCheck) {
		// Only queued requests are searched; break ends the for-each right after remove, so the
		// iterator is not advanced over the changed list.
		for (NetworkRequestBean e : mTask) {
			if (e.getMark() == stopCheck) {
				mTask.remove(e);
				// The cancel through NetBasis runs only when currentRequestType equals the given
				// mark.
				if (currentRequestType == stopCheck) {
					DebugUtil.debug(TAG, "退出请求");
					mNetBasis.cancleRequest(c, true);
				}
				break;
			}
		}
	}

	/**
	 * 设置超时时间 <br>
	 * <br>
	 * 给NetBasis中的Ahttp设置超时时间<br>
	 * <br>
	 * 
	 * @param time
	 */
	public void setTimeOut(int time) {
		// Changes only the connect timeout inside NetBasis; netBasicTimerOutTime and the timer
		// interval still follow CONNECT_TIMEOUT.
		mNetBasis.setTimeOut(time);
	}

	/***
	 * 重置AsyncHttpClient
	 */
	public void resetAsyncHttpClient() {
		mNetBasis.resetAsyncHttpClient();
	}
}
