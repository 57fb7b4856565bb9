/*
 * Connects a client app to an external media-sharing service through Android service binding and
 * exposes that connection as an SmcServiceProvider. connectServiceProvider checks that one of
 * three service packages is installed. It then builds an AllShareConnectorImpl with a
 * Handler.Callback and calls connect(), which starts the service, binds to it and registers a
 * receiver for start and stop broadcasts. The bound binder is handed to the watcher, and when the
 * watcher reports completion, onConnected sends a CONNECTED message to the callback; the callback
 * marks the provider enabled and passes it to the listener's onCreated, and a disconnection takes
 * the same path to onDeleted. Requests and event subscriptions go to every ISubscriber in the
 * watcher's map, and deleteServiceProvider unsubscribes the recorded events before tearing the
 * connector down.
 */
package com.samsung.android.sdk.mediacontrol;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sec.android.allshare.iface.CVMessage;
import com.sec.android.allshare.iface.Const;
import com.sec.android.allshare.iface.ISubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
class SmcServiceConnector {
    private SmcServiceConnector() {

    }

    /**
     * Set by connectServiceProvider and read by getContext and getMainLooper. It is separate from
     * the per-connector field of the same name, so it always reflects the most recent
     * connectServiceProvider call.
     */
    private static WeakReference<Context> mContextRef = null; // Use WeakReference to avoid Context leak.
	private static final String TAG_CONNECTOR = "ServiceConnector";

    /**
     * Bundle of package and action strings for one service profile. The field initializers hold
     * the framework package defaults, which the no-argument constructor keeps.
     */
    static class ProfileConstData {

        public long ALLSHARE_FRAMEWORK_VERSION = 1L;
        public boolean DEV_MODE = Const.DEV_MODE;
        public String SERVICE_PACKAGE = "com.sec.android.allshare.framework";
        public String START_SERVICE = "com.sec.android.allshare.framework.ServiceManager.START_SERVICE";
        public String START_MESSAGE = "com.sec.android.allshare.framework.ServiceManager.START_COMPLETED";
        public String STOP_MESSAGE = "com.sec.android.allshare.framework.ServiceManager.STOP_COMPLETED";
        public String SERVICE_MANAGER_NAME_VERSION_1 = "com.sec.android.allshare.framework.ServiceManager";
        public String SUBSCRIBER_FIELD = "com.sec.android.allshare.com.sec.android.allshare.iface.subscriber";
        public String SUBSCRIPTION_MESSAGE = "com.sec.android.allshare.framework.SUBSCRIBE_SERVICE";
        public String SET_NAME_MESSAGE = "com.sec.android.allshare.framework.AllShareCpName";

        public ProfileConstData() {
        };

        /**
         * Each matching branch switches the package, start, stop and subscribe strings to the
         * given profile's prefix. The service manager name, subscriber field and set-name message
         * keep their framework values. A null or unmatched profile keeps every default.
         */
        public ProfileConstData(String Profile) {
            // check service type
            if (Profile != null && Profile.equals("com.sec.android.allshare.service.mediashare")) {
                ALLSHARE_FRAMEWORK_VERSION = 1L;
                DEV_MODE = Const.DEV_MODE;
                SERVICE_PACKAGE = "com.sec.android.allshare.service.mediashare";
                START_SERVICE = "com.sec.android.allshare.service.mediashare.ServiceManager.START_SERVICE";
                START_MESSAGE = "com.sec.android.allshare.service.mediashare.ServiceManager.START_COMPLETED";
                STOP_MESSAGE = "com.sec.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED";
                SERVICE_MANAGER_NAME_VERSION_1 = "com.sec.android.allshare.framework.ServiceManager";
                SUBSCRIBER_FIELD = "com.sec.android.allshare.com.sec.android.allshare.iface.subscriber";
                SUBSCRIPTION_MESSAGE = "com.sec.android.allshare.service.mediashare.SUBSCRIBE_SERVICE";
                SET_NAME_MESSAGE = "com.sec.android.allshare.framework.AllShareCpName";
            } else if (Profile != null && Profile.equals("com.sec.android.allshare.service.fileshare")) {
                ALLSHARE_FRAMEWORK_VERSION = 1L;
                DEV_MODE = Const.DEV_MODE;
                SERVICE_PACKAGE = "com.sec.android.allshare.service.fileshare";
                START_SERVICE = "com.sec.android.allshare.service.fileshare.ServiceManager.START_SERVICE";
                START_MESSAGE = "com.sec.android.allshare.service.fileshare.ServiceManager.START_COMPLETED";
                STOP_MESSAGE = "com.sec.android.allshare.service.fileshare.ServiceManager.STOP_COMPLETED";
                SERVICE_MANAGER_NAME_VERSION_1 = "com.sec.android.allshare.framework.ServiceManager";
                SUBSCRIBER_FIELD = "com.sec.android.allshare.com.sec.android.allshare.iface.subscriber";
                SUBSCRIPTION_MESSAGE = "com.sec.android.allshare.service.fileshare.SUBSCRIBE_SERVICE";
                SET_NAME_MESSAGE = "com.sec.android.allshare.framework.AllShareCpName";
            } else if (Profile != null && Profile.equals("com.samsung.android.allshare.service.mediashare")) {
                ALLSHARE_FRAMEWORK_VERSION = 1L;
                DEV_MODE = Const.DEV_MODE;
                SERVICE_PACKAGE = "com.samsung.android.allshare.service.mediashare";
                START_SERVICE = "com.samsung.android.allshare.service.mediashare.ServiceManager.START_SERVICE";
                START_MESSAGE = "com.samsung.android.allshare.service.mediashare.ServiceManager.START_COMPLETED";
                STOP_MESSAGE = "com.samsung.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED";
                SERVICE_MANAGER_NAME_VERSION_1 = "com.sec.android.allshare.framework.ServiceManager";
                SUBSCRIBER_FIELD = "com.sec.android.allshare.com.sec.android.allshare.iface.subscriber";
                SUBSCRIPTION_MESSAGE = "com.samsung.android.allshare.service.mediashare.SUBSCRIBE_SERVICE";
                SET_NAME_MESSAGE = "com.sec.android.allshare.framework.AllShareCpName";
            }
        }
    }

    /**
     * One client connection. It owns the bind ServiceConnection, the start/stop broadcast
     * receiver, the watcher that tracks bound subscribers, and the set of event subscriptions made
     * through it. State changes reach the outside only through the Handler.Callback given to
     * setCallback.
     */
    static final class AllShareConnectorImpl implements AllShareConnector {
	    private static final String TAG = "AllShareConnectorImpl";
        /**
         * Returned by requestCVMAsync when nothing was sent or a remote call threw
         * RemoteException.
         */
        public static final long INVALID_REQUEST_ID = -1;
        private WeakReference<Context> mContextRef = null;  // Use WeakReference to avoid Context leak.
        /**
         * Last dot-separated segment of mID, used as a prefix in log lines.
         */
        String mSubscriberTag = null;
        /**
         * Identifies this client to the remote side: the app package name, optionally followed by
         * extraId. It is passed with every subscriber call and as an intent extra in two of the
         * three bind attempts.
         */
        private String mID = null;
        /**
         * Set from the binder in onServiceConnected and cleared on service loss or
         * destroyInstance. Request and subscribe methods do nothing while it is null, even though
         * they send through the watcher's map rather than through this field.
         */
        ISubscriber mISubscriber = null;
        /**
         * Guards connect() against re-entry. It is set there and cleared by onConnected,
         * onDisconnected, a failed bind, or destroyInstance.
         */
        private boolean mConnecting = false;
        private Handler.Callback mConnectionCallback = null;
        /**
         * Records each (eventId, bundle, handler) passed to subscribeAllShareEvent so that
         * deleteServiceProvider can unsubscribe them later.
         */
        private HashSet<EventHandler> mEventHandlerSet = null;
        /**
         * Key for one recorded subscription in mEventHandlerSet.
         */
        private static class EventHandler {
            String mEventId = null;
            Bundle mBundle = null;
            AllShareEventHandler mHanlder = null;

            public EventHandler(String eventId, Bundle bundle, AllShareEventHandler handler) {
                mEventId = eventId;
                mBundle = bundle;
                mHanlder = handler;
            }

            @Override
            public boolean equals(Object o) {
                boolean res = false;
                if (o != null && this != o && o instanceof EventHandler) {
                    EventHandler obj = (EventHandler) o;
                    if (obj.mEventId.equals(mEventId) && obj.mBundle.equals(mBundle) && obj.mHanlder.equals(mHanlder))
                        res = true;
                }
                return res;
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        }

        /**
         * Saved on bind so that disconnect() can pass it to onServiceDisconnected.
         */
        ComponentName mComponentName = null;
        /**
         * Tracks bound subscribers and reports completed connections through the listener built in
         * the constructor. After destroyInstance it is null, and the guarded methods then treat
         * the connector as not connected.
         */
        ServiceProcessWatcher mWatcher = null;

        /**
         * The callback receives a Message whose obj is an AllShareServiceState on every enable or
         * disable notification, so it must be set before any state change occurs.
         */
        public void setCallback(Handler.Callback callback) {
            this.mConnectionCallback = callback;
        }

        /**
         * Binding callbacks delivered by the system. The binder is wrapped as an ISubscriber and
         * registered with the watcher under the service's package name.
         */
        private ServiceConnection mAllShareConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binderService) {
                DLog.d_api(TAG, mSubscriberTag + "onServiceConnected!! :: binderService : " + binderService);
                mISubscriber = ISubscriber.Stub.asInterface(binderService);

                try {
                    mComponentName = componentName;
                    // A completed connection is not reported here. onConnected() runs when the
                    // watcher reports the subscriber added. If destroyInstance() has already nulled
                    // mWatcher, the NullPointerException is logged and ignored.
                    mWatcher.addProcessIDtoMap(componentName.getPackageName(), mISubscriber);
                } catch (NullPointerException ne) {
                    DLog.w_api(TAG, "onServiceConnected Null Exception", ne);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                DLog.d_api(TAG, mSubscriberTag + "onServiceDisconnected!! ");
                mISubscriber = null;
                notifyAllShareDisable();
                disconnect();
                connect();
            }
        };


        /**
         * Listens for start and stop completion broadcasts from five service variants, which are
         * the same ten actions registered in registerSvcCastReceiver. A start triggers connect()
         * and a stop triggers disconnect().
         */
        private BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("com.sec.android.allshare.framework.ServiceManager.START_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.mediashare.ServiceManager.START_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.fileshare.ServiceManager.START_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.controlshare.ServiceManager.START_COMPLETED")
                        || action.equals("com.samsung.android.allshare.service.mediashare.ServiceManager.START_COMPLETED")) {
                    DLog.d_api(TAG, mSubscriberTag + "Receive AllShare Service Start message...^^");
                    connect();
                } else if (action.equals("com.sec.android.allshare.framework.ServiceManager.STOP_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.fileshare.ServiceManager.STOP_COMPLETED")
                        || action.equals("com.sec.android.allshare.service.controlshare.ServiceManager.STOP_COMPLETED")
                        || action.equals("com.samsung.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED")) {
                    DLog.d_api(TAG, mSubscriberTag + "Receive AllShare Service Stop message...^^");
                    disconnect();
                } else {
                    DLog.d_api(TAG, mSubscriberTag + "Unknown Message...");
                }
            }
        };

        /**
         * Builds mID and the log tag, then creates the watcher, whose connect and disconnect
         * callbacks route to onConnected and onDisconnected. Example: package "a.b.app" with
         * extraId "X" gives mID "a.b.appX" and tag "appX"; with a null or empty extraId, mID is
         * "a.b.app" and the tag is "app".
         */
        public AllShareConnectorImpl(Context context, String extraId) {
            mContextRef = new WeakReference<Context>(context);
            if (extraId != null && !extraId.isEmpty()) {
                this.mID = context.getApplicationInfo().packageName + extraId;
            } else {
                this.mID = context.getApplicationInfo().packageName;
            }
            // split takes a regex, so the dot is escaped. A name without dots yields a one-element
            // array, and the whole id becomes the tag.
            String[] str_array = this.mID.split("\\.");
            this.mSubscriberTag = str_array[str_array.length - 1];
            this.mEventHandlerSet = new HashSet<EventHandler>();
            this.mWatcher = new ServiceProcessWatcher(context, new ServiceConnectionCheckListener() {
                @Override
                public void onASFv2Connected() {
                    onConnected();
                }

                @Override
                public void onASFv2Disconnected() {
                    onDisconnected();
                }
            });
            this.mWatcher.checkSdkVersion();
        }

        @Override
        public synchronized void connect() {
            if (mConnecting) {
                DLog.i_api(TAG, mSubscriberTag + "Already trying to connecting...wait..");
                return;
            } else
                mConnecting = true;

            if (isAllShareServiceConnected()) {
                DLog.i_api(TAG, mSubscriberTag + "Already connected to AllShare service framework");
            } else {
                if (startAllShareLauncher())
                    bindAllShareService();

                registerSvcCastReceiver();
            }
        }

        @Override
        public boolean isAllShareServiceConnected() {
            return mWatcher != null ? mWatcher.isCompleteConnection() : false;
        }

        /**
         * Tries up to three START_SERVICE intents, each made explicit with setPackage: the
         * com.samsung mediashare package, then the framework package, then the com.sec mediashare
         * package. It stops at the first startService that returns a non-null ComponentName;
         * startService returns null when no such service exists. It returns false when the Context
         * has been collected, the watcher is gone, or no package answers.
         */
        private boolean startAllShareLauncher() {
            Context context = mContextRef.get();
            if (context == null || mWatcher == null) {
                DLog.d_api(TAG, mSubscriberTag + "oops~~..context is not vaild..");
                return false;
            }

            boolean isStart = false;
            Intent i_explicit = new Intent("com.samsung.android.allshare.service.mediashare.ServiceManager.START_SERVICE");
            i_explicit.setPackage("com.samsung.android.allshare.service.mediashare");

            if (context.startService(i_explicit) != null)
                isStart = true;
            else {
                Intent i = new Intent("com.sec.android.allshare.framework.ServiceManager.START_SERVICE");
                i.setPackage("com.sec.android.allshare.framework");
                if (context.startService(i) != null)
                    isStart = true;
                else {
                    Intent i_ms = new Intent("com.sec.android.allshare.service.mediashare.ServiceManager.START_SERVICE");
                    i_ms.setPackage("com.sec.android.allshare.service.mediashare");
                    if (context.startService(i_ms) != null)
                        isStart = true;
                    else if (!isStart)
                        DLog.d_api(TAG, mSubscriberTag + "AllShare Service is not installed yet...");
                }
            }
            return isStart;
        }

        /**
         * Binds mAllShareConnection with flags 0, without BIND_AUTO_CREATE, so the bind relies on
         * startAllShareLauncher having already started the service. It tries the same three
         * packages in the same order as the launcher, and only the second and third intents carry
         * mID as the subscriber extra. A true result only means a bind was accepted; the
         * connection itself arrives later in onServiceConnected.
         */
        private boolean bindAllShareService() {
            Context context = mContextRef.get();
            if (context == null || mWatcher == null) {
                DLog.d_api(TAG, mSubscriberTag + "oops~~..context is not vaild..");
                return false;
            }

            Intent bind_service_explicit = new Intent("com.samsung.android.allshare.service.mediashare.SUBSCRIBE_SERVICE");
            bind_service_explicit.setPackage("com.samsung.android.allshare.service.mediashare");
            boolean result_bindService = context.bindService(bind_service_explicit, mAllShareConnection, 0);
            if (result_bindService == false) {
            	Intent bind_service = new Intent("com.sec.android.allshare.framework.SUBSCRIBE_SERVICE");
                bind_service.setPackage("com.sec.android.allshare.framework");
                bind_service.putExtra("com.sec.android.allshare.com.sec.android.allshare.iface.subscriber", this.mID);
                result_bindService = context.bindService(bind_service, mAllShareConnection, 0);
            }
            if (result_bindService == false) {
                Intent bind_service_ms = new Intent("com.sec.android.allshare.service.mediashare.SUBSCRIBE_SERVICE");
                bind_service_ms.setPackage("com.sec.android.allshare.service.mediashare");
                bind_service_ms.putExtra("com.sec.android.allshare.com.sec.android.allshare.iface.subscriber", this.mID);
                result_bindService = context.bindService(bind_service_ms, mAllShareConnection, 0);
            }

            // When all three binds fail, it tries to start the service again and clears
            // mConnecting so that a later connect() call is not rejected as already in progress.
            if (result_bindService == false) {
                DLog.w_api(TAG, "BindService FAIL: the connection is not made");
                startAllShareLauncher();
                mConnecting = false;
                DLog.d_api(TAG, mSubscriberTag + "oops~~..bindService error..");
                DLog.d_api(TAG, mSubscriberTag + "check a context is child activities' context");
                DLog.d_api(TAG, "unbind Service : mConnecting " + mConnecting);
                return false;
            } else {
                return true;
            }
        }

        /**
         * Registers mReceiver on the Context for the ten start and stop actions. It does nothing
         * when the Context has been collected.
         */
        private void registerSvcCastReceiver() {
            Context context = mContextRef.get();
            if (context == null) {
                DLog.d_api(TAG, mSubscriberTag + "oops~~..context is not vaild..");
                return;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.sec.android.allshare.framework.ServiceManager.START_COMPLETED");
            filter.addAction("com.sec.android.allshare.framework.ServiceManager.STOP_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.mediashare.ServiceManager.START_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.fileshare.ServiceManager.START_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.fileshare.ServiceManager.STOP_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.controlshare.ServiceManager.START_COMPLETED");
            filter.addAction("com.sec.android.allshare.service.controlshare.ServiceManager.STOP_COMPLETED");
            filter.addAction("com.samsung.android.allshare.service.mediashare.ServiceManager.START_COMPLETED");
            filter.addAction("com.samsung.android.allshare.service.mediashare.ServiceManager.STOP_COMPLETED");
            context.registerReceiver(mReceiver, filter);
        }

        /**
         * Any exception from unregisterReceiver, such as the receiver not being registered, is
         * logged and swallowed, so this can run on every disconnect() call.
         */
        private void unregisterSvcCastReceiver() {
            try {
                Context context = mContextRef.get();
                if (context == null) {
                    DLog.d_api(TAG, mSubscriberTag + "oops~~..context is not vaild..");
                    return;
                }
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                DLog.d_api(TAG, "unregisterSvcCastReceiver exception " + e.getMessage());
            }
        }

        @Override
        public void disconnect() {
            unregisterSvcCastReceiver();
            if (mAllShareConnection != null) {
                try {
                    Context context = mContextRef.get();
                    if (context == null) {
                        DLog.d_api(TAG, mSubscriberTag + "oops~~..context is not vaild..");
                        return;
                    }
                    context.unbindService(mAllShareConnection);
                    if (isAllShareServiceConnected())
                        mAllShareConnection.onServiceDisconnected(mComponentName);
                    mAllShareConnection = null;
                } catch (Exception e) {
                	DLog.w_api(TAG, "disconnect Exception", e);
                }
            }
        }

        /**
         * Called through the watcher listener once the connection is complete. It clears
         * mConnecting and reports CONNECTED.
         */
        final void onConnected() {
            DLog.d_api(TAG, mSubscriberTag + "onConnected");
            mConnecting = false;
            notifyAllShareEnable();
        }

        final void onDisconnected() {
            DLog.d_api(TAG, mSubscriberTag + "onDisconnected");
            mConnecting = false;
            notifyAllShareDisable();
        }

        /**
         * Sends nothing once mWatcher is null, so no state change reaches the callback after
         * destroyInstance. The Message is built directly and handed to handleMessage on the
         * calling thread instead of being posted to a Handler.
         */
        private void notifyAllShareEnable() {
            if (mWatcher != null) {
                Message msg = new Message();
                msg.obj = AllShareServiceState.ALLSHARE_SERVICE_CONNECTED;
                mConnectionCallback.handleMessage(msg);
            }
        }

        private void notifyAllShareDisable() {
            if (mWatcher != null) {
                Message msg = new Message();
                msg.obj = AllShareServiceState.ALLSHARE_SERVICE_DISCONNECTED;
                mConnectionCallback.handleMessage(msg);
            }
        }

        @Override
        public void destroyInstance() {
            this.disconnect();
            DLog.d_api(TAG, "before" + mConnecting);
            mConnecting = false;
            mWatcher = null;
            mISubscriber = null;
            DLog.d_api(TAG, "after" + mConnecting);
        }

        @Override
        public long requestCVMAsync(CVMessage cvm, AllShareResponseHandler handler) {
            if (mISubscriber != null && handler != null) {
                long req_id = INVALID_REQUEST_ID;
                List<ISubscriber> subscriberList = null;

                // A missing bundle is replaced with an empty one before the message is sent.
                if (cvm.getBundle() == null) {
                    cvm.setBundle(new Bundle());
                }
                req_id = System.nanoTime();
                cvm.setMsgID(req_id);
                cvm.setMsgType(2);
                // Replies reach the caller's handler through this Messenger.
                cvm.setMessenger(new Messenger(handler));

                DLog.d_api(TAG_CONNECTOR, "**Messenger : " + cvm.getMessenger().toString());

                try {
                    Map<String, ISubscriber> idMap = mWatcher.getProcessIDMap();
                    if (idMap != null) {
                        subscriberList = this.getAvailableSubcriber(idMap, cvm);
                        for (ISubscriber subscriber : subscriberList) {
                            subscriber.requestCVAsync(mID, cvm);
                        }
                    }
                } catch (RemoteException e) {
                    req_id = INVALID_REQUEST_ID;
                    DLog.d_api(TAG, mSubscriberTag + "oops~~. Request error...");
                } catch (NullPointerException ne) {
                	DLog.w_api(TAG, "requestCVMAsync NullPointerException", ne);
                }

                return req_id;
            }
            return INVALID_REQUEST_ID;
        }

        @Override
        public CVMessage requestCVMSync(CVMessage cvm) {
            CVMessage message = null;

            if (mISubscriber != null && cvm != null) {
                if (cvm.getBundle() == null) {
                    cvm.setBundle(new Bundle());
                }
                cvm.setMsgType(2);

                try {
                    Map<String, ISubscriber> idMap = mWatcher.getProcessIDMap();
                    if (idMap != null) {
                        List<ISubscriber> subscriberList = this.getAvailableSubcriber(idMap, cvm);
                        for (ISubscriber subscriber : subscriberList) {
                            message = subscriber.requestCVSync(mID, cvm);
                        }
                    }
                } catch (RemoteException e) {
                	message = new CVMessage();
                	DLog.w_api(TAG, "requestCVMSync RemoteException", e);
                } catch (NullPointerException ne) {
                	message = new CVMessage();
                	DLog.w_api(TAG, "requestCVMSync NullPointerException", ne);
                }
            } else {
            	message = new CVMessage();
            }
            return message;
        }

        /**
         * Copies every value of the map into a new list, so each request goes to every subscriber
         * regardless of the message. It returns an empty list once mWatcher is null.
         */
        private List<ISubscriber> getAvailableSubcriber(Map<String, ISubscriber> map, CVMessage cvm) {
            List<ISubscriber> subscriberList = new ArrayList<ISubscriber>();

            if (mWatcher == null) {
                return subscriberList;
            }
            Collection<ISubscriber> values = map.values();
            if (values != null) {
                Iterator<ISubscriber> iterator = values.iterator();
                while (iterator.hasNext()) {
                    subscriberList.add(iterator.next());
                }
            }
            return subscriberList;
        }

        @Override
        public boolean subscribeAllShareEvent(String eventId, Bundle bundle, AllShareEventHandler handler) {
            boolean res = false;

            // Nothing is recorded or sent while no subscriber is bound.
            if (mISubscriber != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                CVMessage cvm = new CVMessage(4, eventId, bundle);
                Messenger messenger = new Messenger(handler);
                cvm.setMessenger(messenger);
                addHandlerToHashSet(eventId, bundle, handler);

                try {
                    Map<String, ISubscriber> idMap = mWatcher.getProcessIDMap();
                    if (idMap != null) {
                        Set<Map.Entry<String, ISubscriber>> entry = idMap.entrySet();
                        if (entry != null) {
                            for (Iterator<Map.Entry<String, ISubscriber>> idIterator = entry.iterator(); idIterator.hasNext();) {
                                ISubscriber subscriber = idIterator.next().getValue();
                                if (subscriber != null) {
                                    res = subscriber.subscribeEvent(mID, cvm);
                                }
                            }
                        }
                    }
                } catch (RemoteException re) {
                	DLog.w_api(TAG, "subscribeAllShareEvent RemoteException", re);
                } catch (NullPointerException npe) {
                	DLog.w_api(TAG, "subscribeAllShareEvent NullPointerException", npe);
                }
            }

            return res;
        }

        @Override
        public void unsubscribeAllShareEvent(String eventId, Bundle bundle, AllShareEventHandler handler) {
            if (mISubscriber != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                CVMessage cvm = new CVMessage(4, eventId, bundle);
                Messenger messenger = new Messenger(handler);
                cvm.setMessenger(messenger);
                removeHandlerFromHashSet(eventId, bundle, handler);

                try {
                    Map<String, ISubscriber> idMap = mWatcher.getProcessIDMap();
                    if (idMap != null) {
                        Set<Map.Entry<String, ISubscriber>> entry = idMap.entrySet();
                        if (entry != null) {
                            for (Iterator<Map.Entry<String, ISubscriber>> idIterator = entry.iterator(); idIterator.hasNext();) {
                                ISubscriber subscriber = idIterator.next().getValue();
                                if (subscriber != null) {
                                    subscriber.unsubscribeEvent(mID, cvm);
                                }
                            }
                        }
                    }
                } catch (RemoteException re) {
                	DLog.w_api(TAG, "unsubscribeAllShareEvent RemoteException", re);
                } catch (NullPointerException npe) {
                	DLog.w_api(TAG, "unsubscribeAllShareEvent NullPointerException", npe);
                }
            }
        }

        /**
         * Asks the bound subscriber for its version. It returns "1.0.0" when the service reports
         * null. It returns an empty string when the call throws, including the
         * NullPointerException from an unbound mISubscriber, which the generic catch absorbs.
         */
        public String getServiceVersion() {
            String allShareServiceVersion = ""; // not determined
            try {
                allShareServiceVersion = mISubscriber.getServiceVersion();
                if (allShareServiceVersion == null)
                    allShareServiceVersion = "1.0.0"; // no version reported by the service
            } catch (RemoteException e) {
            	allShareServiceVersion = "";
            	DLog.w_api(TAG, "getServiceVersion RemoteException", e);
            } catch (Exception e) {
            	allShareServiceVersion = "";
            	DLog.w_api(TAG, "getServiceVersion Exception", e);
            }
            return allShareServiceVersion;
        }

        /**
         * Called by subscribeAllShareEvent; deleteServiceProvider later reads the set back to
         * unsubscribe.
         */
        private void addHandlerToHashSet(String eventId, Bundle bundle, AllShareEventHandler handler) {
            EventHandler value = new EventHandler(eventId, bundle, handler);
            mEventHandlerSet.add(value);
        }

        /**
         * Called by unsubscribeAllShareEvent with a new key built from the same arguments.
         */
        private void removeHandlerFromHashSet(String eventId, Bundle bundle, AllShareEventHandler handler) {
            EventHandler value = new EventHandler(eventId, bundle, handler);
            mEventHandlerSet.remove(value);
        }

        @Override
        public ContentResolver getContentResolver() {
            ContentResolver contentResolver = null;
            if (mContextRef != null && mContextRef.get() != null) {
                contentResolver = mContextRef.get().getContentResolver();
            }
            return contentResolver;
        }

    }

    /**
     * Lifecycle callbacks for the provider. onCreated runs on each CONNECTED report with
     * SERVICE_STATE_ENABLED, and onDeleted on each DISCONNECTED report. Both run synchronously
     * inside the connector's notify call.
     */
    public static interface EventListener {
        void onCreated(SmcServiceProvider serviceProvider, int serviceState);

        void onDeleted(SmcServiceProvider serviceProvider);
    }

    /**
     * Provider handed to the listener. The callback in connectServiceProvider writes its state
     * field, and deleteServiceProvider casts a provider back to this class to reach its connector.
     */
    private static final class SmcServiceProviderImpl extends SmcServiceProvider {
        int mServiceState = SERVICE_STATE_DISABLED;
        SmcDeviceFinderInternal mSmcDeviceFinder = null;
        AllShareConnectorImpl mConnector = null;

        /**
         * The device finder is built on the same connector, so it shares this provider's
         * connection.
         */
        public SmcServiceProviderImpl(Context context, AllShareConnectorImpl connector) {
            mConnector = connector;
            mSmcDeviceFinder = new SmcDeviceFinderInternalImpl(connector);
        };

        @Override
        public SmcDeviceFinderInternal getDeviceFinder() {
            return mSmcDeviceFinder;
        }

        @Override
        public int getServiceState() {
            return mServiceState;
        }

        @Override
        public String getServiceVersion() {
            String allShareServiceVersion = ""; // not determined
            if (mConnector == null) {
                DLog.w_api("SmcServiceProviderImpl", "Connection FAIL: AllShare Service Connector does not exist");
                return allShareServiceVersion;
            }

            allShareServiceVersion = mConnector.getServiceVersion();

            return allShareServiceVersion;
        }

    }

    /**
     * Service state codes; the callback in connectServiceProvider assigns ENABLED on connect and
     * DISABLED on disconnect.
     */
    public static final int SERVICE_STATE_ENABLED = 0;
    public static final int SERVICE_STATE_DISABLED = 1;
    public static final int SERVICE_STATE_UNKNOWN = 2;

    /**
     * Looks up three packages with PackageManager.getApplicationInfo in this order: the
     * com.samsung mediashare package, the com.sec mediashare package, then the framework package.
     * It stops at the first one found and treats NameNotFoundException as not installed. This
     * order differs from the one used to start and bind the service.
     */
    static boolean isServiceInstalled(Context context) {
        // firstly we should check service package
        String mediaPackage = "com.samsung.android.allshare.service.mediashare";
        String mediaPackage_Sec = "com.sec.android.allshare.service.mediashare";
        String packageName = "com.sec.android.allshare.framework";
        boolean isServiceInstalled = false;

        PackageManager pm = context.getPackageManager();
        try {
        	mediaPackage = mediaPackage.trim();
        	pm.getApplicationInfo(mediaPackage, PackageManager.GET_META_DATA);
        	isServiceInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isServiceInstalled = false;
        }

        if (isServiceInstalled == false) {
            // check secondly
            try {
            	mediaPackage_Sec = mediaPackage_Sec.trim();
            	pm.getApplicationInfo(mediaPackage_Sec, PackageManager.GET_META_DATA);
            	isServiceInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isServiceInstalled = false;
            }
        }

        if (isServiceInstalled == false) {
            // check thirdly
            try {
            	packageName = packageName.trim();
            	pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            	isServiceInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isServiceInstalled = false;
            }
        }

        return isServiceInstalled;
    }

    /**
     * Entry point. The provider is not returned; it arrives later through listener.onCreated once
     * the connection completes. It throws IllegalArgumentException if either argument is null and
     * IllegalStateException if none of the packages is installed.
     */
    public static void connectServiceProvider(Context context, EventListener listener) {
        DLog.setAPIVersionTag();

        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }

        if(isServiceInstalled(context) == false) {
        	throw new IllegalStateException("Framework is not installed.");
        }

        // Recorded only after validation, so a rejected call leaves the previous Context in place.
        mContextRef = new WeakReference<Context>(context);

        // Final copies let the anonymous callback capture the arguments.
        final Context ctx = context;
        final EventListener li = listener;
        final AllShareConnectorImpl connector = new AllShareConnectorImpl(context, null);

        // One provider is created with the callback and reused for every connect and disconnect
        // report, so the listener always receives the same object with its state updated.
        Handler.Callback callback = new Handler.Callback() {
            private EventListener mListener = li;
            private SmcServiceProviderImpl mServiceProvider = null;
            {
                mServiceProvider = new SmcServiceProviderImpl(ctx, connector);
            }

            @Override
            public boolean handleMessage(Message msg) {
                boolean result = false;
                // Returns false for a message whose obj is not a state enum, and true for any
                // state enum, including values without a case.
                if (msg.obj != null && msg.obj instanceof AllShareConnector.AllShareServiceState) {
                    AllShareConnector.AllShareServiceState state = (AllShareConnector.AllShareServiceState) msg.obj;

                    switch (state) {
                    case ALLSHARE_SERVICE_CONNECTED:
                        mServiceProvider.mServiceState = SERVICE_STATE_ENABLED;
                        // Exceptions and Errors thrown by the listener are logged and swallowed,
                        // so they do not propagate back into the connector's notify call.
                        try {
                            mListener.onCreated(mServiceProvider, SERVICE_STATE_ENABLED);
                        } catch (Exception e) {
                            DLog.w_api(TAG_CONNECTOR, "handleMessage Exception", e);
                        } catch(Error err) {
                            DLog.w_api(TAG_CONNECTOR, "handleMessage Smc", err);
                        }
                        result = true;
                        break;
                    case ALLSHARE_SERVICE_DISCONNECTED:
                        mServiceProvider.mServiceState = SERVICE_STATE_DISABLED;
                        try {
                            mListener.onDeleted(mServiceProvider);
                        } catch (Exception e) {
                        	DLog.w_api(TAG_CONNECTOR, "", e);
                        } catch(Error err) {
                        	DLog.w_api(TAG_CONNECTOR, "", err);
                        }
                        result = true;
                        break;
                    default:
                        result = true;
                        break;
                    }
                }
                return result;
            }
        };
        // The callback is set before connect(), because the connector calls it without a null
        // check when the state changes.
        connector.setCallback(callback);
        connector.connect();
    }

    /**
     * Unsubscribes every recorded event, then disconnects and destroys the connector. It iterates
     * over a clone so that removing entries from mEventHandlerSet, both here and inside
     * unsubscribeAllShareEvent, does not disturb the iteration. A null provider is ignored, and a
     * provider of another class throws ClassCastException.
     */
    public static void deleteServiceProvider(SmcServiceProvider smcServiceProvider) {
        if (smcServiceProvider != null) {
            AllShareConnectorImpl connector = ((SmcServiceProviderImpl) smcServiceProvider).mConnector;
            HashSet<AllShareConnectorImpl.EventHandler> copySet = (HashSet<AllShareConnectorImpl.EventHandler>) connector.mEventHandlerSet.clone();
            Iterator<AllShareConnectorImpl.EventHandler> iter = copySet.iterator();
            while (iter.hasNext()) {
                AllShareConnectorImpl.EventHandler value = iter.next();
                connector.unsubscribeAllShareEvent(value.mEventId, value.mBundle, value.mHanlder);
                // Also removed here, because unsubscribeAllShareEvent drops its record only while
                // a subscriber is bound.
                connector.mEventHandlerSet.remove(value);
            }
            connector.disconnect();
            // destroyInstance runs disconnect() again, and that repeat only tries to unregister
            // the receiver, logging the failure.
            connector.destroyInstance();
        }
    }

    /**
     * Returns null before any connectServiceProvider call or once the Context has been collected.
     */
    static Context getContext() {
        if (mContextRef == null) {
            return null;
        } else {
            Context ctx = mContextRef.get();
            if (ctx == null) {
                return null;
            }
            return ctx;
        }
    }

    /**
     * Main looper of the most recent Context given to connectServiceProvider, or null under the
     * same conditions as getContext.
     */
    static Looper getMainLooper() {
        Looper looper = null;
        if (mContextRef != null) {
            Context ctx = mContextRef.get();
            if (ctx != null) {
                looper = ctx.getMainLooper();
            }
        }
        return looper;
    }
}
