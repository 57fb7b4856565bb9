/*
 * Singleton that schedules requests and delivers their results. addRequest assigns a positive
 * handle and places the request in a priority queue. It then starts two workers on a cached pool
 * if they are not running: NetRunable, which feeds requests to NetRequest as capacity frees up,
 * and CheckNetTimeOut, which sweeps in-flight requests for timeouts. Each request passes from
 * netQueue to waitQueue, then to mHandler, which calls NetRequest.request. Events are posted
 * through the shared EventBus.
 */
package com.dalrivo.network;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.poster.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NetManager {
    protected int MAX_COUNT = 1;
    private static NetManager netManager;
    private EventBus eventBus = new EventBus();
    /**
     * Last handle issued. When incrementing overflows past Integer.MAX_VALUE to a negative value,
     * it resets to 1, so handles stay positive and cannot collide with the -1 "no network" result.
     */
    private int handle = 0;
    private NetRunable netRunable;
    private CheckNetTimeOut checkNetTimeOut;
    private NetQueue<Integer, NetInterface> netQueue = new NetQueue<Integer, NetInterface>();
    private NetQueue<Integer, NetInterface> waitQueue = new NetQueue<Integer, NetInterface>();
    private ExecutorService netPool = Executors.newCachedThreadPool();
    private ScheduledExecutorService delayNetRequestPool = Executors.newScheduledThreadPool(NetConfigure.DELAY_MAX_THREAD_COUNT);
    private SyncHashMap<Integer,ScheduledFuture<?>> delayNetHandles = new SyncHashMap<Integer,ScheduledFuture<?>>();
    
    public static synchronized NetManager getInstance() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    public synchronized void register(Object whereReturn) {
        if (!eventBus.isRegistered(whereReturn))
            eventBus.register(whereReturn);
    }

    public synchronized void unregister(Object whereReturn) {
        eventBus.unregister(whereReturn);
    }

    protected synchronized void post(NetEvent ne) {
        eventBus.post(ne);
    }

    /**
     * Each worker reuses a single Runnable instance and is resubmitted only when absent or
     * finished. pollOrEnd sets isEnd under this same lock, so either the runner's final poll sees
     * the new entry or this method sees isEnd and restarts it.
     */
    private synchronized void request(int handle,NetInterface br,NetPriority priority) {
        netQueue.put(handle , br , priority);
        if (netRunable == null || netRunable.isEnd) {
            if (netRunable == null) {
                netRunable = new NetRunable();
            }
            netRunable.isEnd = false;
            netPool.execute(netRunable);
        }
        if (checkNetTimeOut == null || checkNetTimeOut.isEnd) {
            if (checkNetTimeOut == null) {
                checkNetTimeOut = new CheckNetTimeOut();
            }
            checkNetTimeOut.isEnd = false;
            netPool.execute(checkNetTimeOut);
        }
    }

    /**
     * When offline, the failure event is posted synchronously and -1 is returned without using a
     * handle.
     */
    public synchronized int addRequest(NetInterface br,NetPriority priority) {
        if (!NetStateController.getNetState()) {
            returnNoNet(br);
            return -1;
        }
        handle++;
        if (handle < 0) {
            handle = 1;
        }
        request(handle, br, priority);
        return handle;
    }

    public synchronized int postAddRequest(NetInterface br,NetPriority priority,int delay) {
        if (!NetStateController.getNetState()) {
            returnNoNet(br);
            return -1;
        }
        handle++;
        if (handle < 0) {
            handle = 1;
        }
        // The handle is reserved now but queued only after delay ms; the future is kept so
        // cancleRequest can stop it before it fires.
        ScheduledFuture<?> hr = delayNetRequestPool.schedule(new DelayRunnable(handle,br,priority), delay, TimeUnit.MILLISECONDS);
        delayNetHandles.put(handle, hr);
        DebugUtil.debug("Jack gogogo:count:" + delayNetHandles.size() );
        return handle;
    }
    
    /**
     * Created with the default constructor, so it is bound to the looper of the thread that first
     * creates NetManager. A request is dispatched only if its handle is still in waitQueue, so a
     * cancel between queueing and dispatch drops it.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            int handle = msg.arg1;
            if (waitQueue.containsKey(handle)) {
                waitQueue.remove(handle);
                NetInterface bf = (NetInterface) msg.obj;
                NetRequest.getInstance().request(bf, handle);
            }
        };
    };

    private class NetRunable implements Runnable {
        private boolean isEnd = false;

        @Override
        public void run() {
            Integer handle;
            NetInterface bf = pollOrEnd();
            // Read right after the poll, so it is the key of the request just returned.
            handle = netQueue.getJustNowPollKey();
            while (bf != null) {
                // Polls every 100 ms until NetRequest has a free slot for this kind (regular or
                // download).
                while (!NetRequest.getInstance().canRequestOrNot(bf)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                // Entered before the message is sent, so handleMessage can find it.
                waitQueue.put(handle, bf);
                Message msg = Message.obtain();
                msg.arg1 = handle;
                msg.obj = bf;
                mHandler.sendMessage(msg);
                bf = pollOrEnd();
                handle = netQueue.getJustNowPollKey();
            }
        }

        /**
         * The null check and isEnd are set under the manager lock, so they cannot interleave with
         * request().
         */
        private NetInterface pollOrEnd() {
            synchronized (NetManager.this) {
                NetInterface next = netQueue.poll();
                if (next == null) {
                    isEnd = true;
                }
                return next;
            }
        }
    }
    
    private class CheckNetTimeOut implements Runnable {
        private boolean isEnd = false;

        @Override
        public void run() {
            try {
                // Waits half the read timeout (15000 >> 1 = 7500 ms by default) before the first
                // sweep, then repeats at that interval while any request is in flight.
                Thread.sleep(NetConfigure.READ_TIMEOUT >> 1);
            } catch (InterruptedException e) {
            }
            while (NetRequest.getInstance().hasNetRequesting()) {
                NetRequest.getInstance().checkTimeOut();
                try {
                    Thread.sleep(NetConfigure.READ_TIMEOUT >> 1);
                } catch (InterruptedException e) {
                }
            }
            isEnd = true;
        }
    }
    
    /**
     * Posts a failure event with resultState HANDLER_FAIL and msg.what HANDLER_NONETWORK;
     * reflection errors are swallowed, so nothing is posted then.
     */
    protected void returnNoNet(NetInterface bf) {
        Message msg = Message.obtain();
        if (msg == null) {
            msg = new Message();
        }
        msg.what = NetEvent.HANDLER_NONETWORK;
        try {
            NetEvent ne = (NetEvent) bf.eventClass.newInstance();
            ne.resultState = NetEvent.HANDLER_FAIL;
            ne.requestCode = bf.requestCode;
            ne.msg = msg;
            ne.obj = bf.obj;
            getInstance().post(ne);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
    }
    
    /**
     * Same as returnNoNet but with HANDLER_SERVICEERROR; checkTimeOut uses it for timed-out
     * requests.
     */
    protected void returnNetErr(NetInterface bf) {
        Message msg = Message.obtain();
        if (msg == null) {
            msg = new Message();
        }
        msg.what = NetEvent.HANDLER_SERVICEERROR;
        try {
            NetEvent ne = (NetEvent) bf.eventClass.newInstance();
            ne.resultState = NetEvent.HANDLER_FAIL;
            ne.requestCode = bf.requestCode;
            ne.msg = msg;
            ne.obj = bf.obj;
            getInstance().post(ne);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Removes the handle from each stage: the delayed future, the priority queue, the wait queue
     * and the in-flight request.
     */
    public void cancleRequest(int handle) {
        ScheduledFuture<?> hr = delayNetHandles.get(handle);
        if (hr != null) {
            hr.cancel(true);
            delayNetHandles.remove(handle);
        }
        netQueue.remove(handle);
        waitQueue.remove(handle);
        NetRequest.getInstance().cancle(handle);
    }

    private class DelayRunnable implements Runnable {

        private int handle;
        private NetInterface br;
        private NetPriority priority;

        private DelayRunnable(int handle,NetInterface br,NetPriority priority) {
            this.handle = handle;
            this.br = br;
            this.priority = priority;
        }

        @Override
        public void run() {
            // cancel(true) interrupts a running task, and the interrupt flag stops it from
            // enqueuing; the future's entry is removed either way.
            if (!Thread.currentThread().isInterrupted()) {
                request(handle, br, priority);
            }
            delayNetHandles.remove(handle);
        }

    }
}
