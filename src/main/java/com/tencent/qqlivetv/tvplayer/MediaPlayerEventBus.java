/*
 * Routes player events by name to subscribed handlers. Subscriptions live in eventMapList, which
 * holds one LinkedHashMap per EventPriority ordinal; each map ties an event name to an
 * insertion-ordered set of EventSubscriber. Every add, remove, dispatch and release is posted as a
 * Runnable to a main-looper Handler, so the map is read and changed only on the main thread, in
 * the order the calls were made. postEvent delivers through onSyncEvent on the main thread,
 * priority by priority. The async branch collects subscribers and hands them to a lazily started
 * HandlerThread that calls onAsyncEvent. The fast-forward, fast-rewind and hide-tips handlers sit
 * outside the map and are called directly on the caller's thread.
 */
package com.tencent.qqlivetv.tvplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class MediaPlayerEventBus {
    /**
     * Null until the first subscription is processed, and null again after release. The list index
     * is EventPriority.ordinal(). The raw sets hold EventSubscriber objects.
     */
    private List<LinkedHashMap<String, LinkedHashSet>> eventMapList = null;
    /**
     * Created together with eventThread by initThread on the first async dispatch. It runs the
     * batched async callbacks and the thread quit queued by release.
     */
    private Handler eventHandler;
    private HandlerThread eventThread;
    /**
     * Each of these three slots holds at most one handler. A setter replaces the previous one, and
     * passing null turns the call off.
     */
    private PlayerEventHandler fastForwardListener;
    private PlayerEventHandler fastRewindListener;
    private PlayerEventHandler hideTipsListener;
    /**
     * Bound to the main looper. Every change to and lookup in eventMapList goes through this
     * handler, which keeps the map confined to the main thread.
     */
    private Handler mainHandler = null;

    /**
     * One subscription of a listener to one event name. A listener subscribed to three names has
     * three of these, each with its own id.
     */
    private class EventSubscriber {
        public String eventName;
        public PlayerEventHandler listener;
        public SubscribeResult result;

        public EventSubscriber(PlayerEventHandler listener, SubscribeResult subscribeResult, String eventName) {
            this.listener = listener;
            this.result = subscribeResult;
            this.eventName = eventName;
        }
    }

    /**
     * code 0 with a random UUID id marks a stored subscription. code -2 with a null id marks a
     * rejected duplicate.
     */
    private class SubscribeResult {
        public String id;
        public int code;

        public SubscribeResult(int code, String id) {
            this.code = code;
            this.id = id;
        }
    }

    /**
     * Invoked on the main thread from the posted Runnable, once the subscription has been stored
     * or rejected.
     */
    public interface SubscribeCallback {
        void onResult(SubscribeResult subscribeResult);
    }

    /**
     * Pairs a subscriber with the event it must receive, for delayed delivery on the bus thread.
     * equals is not overridden, so every pair added to a set is kept.
     */
    private class SubscriberEvent {
        public EventSubscriber subscriber;
        public MediaEvent event;

        public SubscriberEvent(EventSubscriber subscriber, MediaEvent event) {
            this.subscriber = subscriber;
            this.event = event;
        }
    }

    /**
     * Runs on the bus thread and hands its whole batch to runAsyncCallbacks.
     */
    private class AsyncEventRunnable implements Runnable {
        private LinkedHashSet subscriberEvents;
        private MediaEvent event;

        AsyncEventRunnable(LinkedHashSet set, MediaEvent event) {
            this.subscriberEvents = set;
            this.event = event;
        }

        @Override
        public void run() {
            TvLog2.info("TVMediaPlayerEventBus", "AsyncEventCallRunnable playerEvent:" + this.event.getName() + " time:" + System.currentTimeMillis());
            MediaPlayerEventBus.this.runAsyncCallbacks(this.subscriberEvents);
        }
    }

    /**
     * Needs the application context to exist already. The bus thread is not started here.
     */
    public MediaPlayerEventBus() {
        TvLog2.info("TVMediaPlayerEventBus", "TVMediaPlayerEventBus create");
        this.mainHandler = new Handler(QQLiveApplication.getAppContext().getMainLooper());
    }

    /**
     * Does nothing once eventHandler is set. HandlerThread.getLooper waits until the started
     * thread has prepared its looper, so the new Handler is bound to a live looper.
     */
    private void initThread() {
        if (this.eventHandler == null) {
            this.eventThread = new HandlerThread("TVMediaPlayerEventBusThread");
            this.eventThread.start();
            this.eventHandler = new Handler(this.eventThread.getLooper());
        }
    }

    public void setFastRewindListener(PlayerEventHandler listener) {
        this.fastRewindListener = listener;
    }

    public void setFastForwardListener(PlayerEventHandler listener) {
        this.fastForwardListener = listener;
    }

    /**
     * Runs the handler synchronously on the caller's thread, bypassing the main handler and the
     * map. It returns true whenever a handler is set and ignores the handler's result.
     */
    public boolean callFastForward(MediaEvent event) {
        if (this.fastForwardListener != null) {
            TvLog2.info("TVMediaPlayerEventBus", "call fastForwardEventListener :" + this.fastForwardListener);
            this.fastForwardListener.onSyncEvent(event);
            return true;
        }
        return false;
    }

    public boolean callFastRewind(MediaEvent event) {
        if (this.fastRewindListener != null) {
            TvLog2.info("TVMediaPlayerEventBus", "call fastRewindEventListener :" + this.fastRewindListener);
            this.fastRewindListener.onSyncEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Uses the default priority and no callback, so the caller learns nothing about duplicates.
     */
    public synchronized void addEventListener(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_DEFAULT, listener, null);
    }

    /**
     * Invalid input is only logged, and the callback is not called. Otherwise the work runs later
     * on the main thread, so the subscription does not exist yet when this method returns; the
     * callback is the way to learn when it does.
     */
    public synchronized void addEventListener(final ArrayList<String> eventNames, final TVMediaPlayerConstants.EventPriority priority, final PlayerEventHandler listener, final SubscribeCallback callback) {
        if (eventNames == null || eventNames.isEmpty() || listener == null) {
            TvLog2.error("TVMediaPlayerEventBus", "addEventListener fail check name and listener,eventNames:" + eventNames + " listener:" + listener);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public synchronized void run() {
                    // Builds one map per priority up front, so get(priority.ordinal()) is always
                    // in range.
                    if (MediaPlayerEventBus.this.eventMapList == null) {
                        MediaPlayerEventBus.this.eventMapList = new ArrayList();
                        for (int i = 0; i < TVMediaPlayerConstants.EventPriority.values().length; i++) {
                            MediaPlayerEventBus.this.eventMapList.add(new LinkedHashMap());
                        }
                    }
                    Iterator<String> it = eventNames.iterator();
                    while (it.hasNext()) {
                        String eventName = it.next();
                        if (GlobalCompileConfig.isDebugVersion()) {
                            TvLog2.info("TVMediaPlayerEventBus", "add " + eventName + " Subscriber " + String.valueOf(listener) + " time:" + System.currentTimeMillis());
                        }
                        LinkedHashSet eventSubscriber = (LinkedHashSet) ((LinkedHashMap) MediaPlayerEventBus.this.eventMapList.get(priority.ordinal())).get(eventName);
                        if (eventSubscriber == null) {
                            eventSubscriber = new LinkedHashSet();
                        }
                        // Duplicates are found by reference within one priority and one name. The
                        // same listener can therefore be stored under the same name at two
                        // priorities, and it is then called twice per event.
                        Iterator it2 = eventSubscriber.iterator();
                        while (it2.hasNext()) {
                            if (((EventSubscriber) it2.next()).listener == listener) {
                                TvLog2.error("TVMediaPlayerEventBus", "repeat  eventSubscriber " + String.valueOf(listener));
                                if (callback != null) {
                                    // The return ends the whole Runnable, so names after the
                                    // duplicate in the list are never subscribed. With ["a", "b"]
                                    // and the listener already on "a", "b" is skipped.
                                    callback.onResult(new SubscribeResult(-2, null));
                                    return;
                                }
                                return;
                            }
                        }
                        // Each name gets its own id, and the callback fires once per stored name.
                        // Three new names mean three callbacks with three ids.
                        EventSubscriber subscriber = new EventSubscriber(listener, new SubscribeResult(0, UUID.randomUUID().toString()), eventName);
                        eventSubscriber.add(subscriber);
                        ((LinkedHashMap) MediaPlayerEventBus.this.eventMapList.get(priority.ordinal())).put(eventName, eventSubscriber);
                        if (callback != null) {
                            callback.onResult(subscriber.result);
                        }
                    }
                }
            });
        }
    }

    /**
     * Single-name form that lets the caller choose the priority and pass a callback. It follows
     * the same rules: invalid input is only logged, duplicates answer -2, and storing happens
     * later on the main thread.
     */
    public synchronized void addEventListener(final String eventName, TVMediaPlayerConstants.EventPriority priority, final PlayerEventHandler listener, final SubscribeCallback callback) {
        if (TextUtils.isEmpty(eventName) || listener == null) {
            TvLog2.error("TVMediaPlayerEventBus", "addEventListener fail check name and listener,eventName:" + eventName + " listener:" + listener);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public synchronized void run() {
                    if (MediaPlayerEventBus.this.eventMapList == null) {
                        MediaPlayerEventBus.this.eventMapList = new ArrayList();
                        for (int i = 0; i < TVMediaPlayerConstants.EventPriority.values().length; i++) {
                            MediaPlayerEventBus.this.eventMapList.add(new LinkedHashMap());
                        }
                    }
                    TvLog2.debug("TVMediaPlayerEventBus", "add " + eventName + " Subscriber " + String.valueOf(listener) + " time:" + System.currentTimeMillis());
                    LinkedHashSet eventSubscriber = (LinkedHashSet) ((LinkedHashMap) MediaPlayerEventBus.this.eventMapList.get(priority.ordinal())).get(eventName);
                    if (eventSubscriber == null) {
                        eventSubscriber = new LinkedHashSet();
                    }
                    Iterator it = eventSubscriber.iterator();
                    while (it.hasNext()) {
                        if (((EventSubscriber) it.next()).listener == listener) {
                            TvLog2.error("TVMediaPlayerEventBus", "repeat  eventSubscriber " + String.valueOf(listener));
                            if (callback != null) {
                                callback.onResult(new SubscribeResult(-2, null));
                                return;
                            }
                            return;
                        }
                    }
                    EventSubscriber subscriber = new EventSubscriber(listener, new SubscribeResult(0, UUID.randomUUID().toString()), eventName);
                    eventSubscriber.add(subscriber);
                    ((LinkedHashMap) MediaPlayerEventBus.this.eventMapList.get(priority.ordinal())).put(eventName, eventSubscriber);
                    if (callback != null) {
                        callback.onResult(subscriber.result);
                    }
                }
            });
        }
    }

    // Removes by subscription id if given, else the listener under one event name, else the listener from every event.
    private synchronized void removeSubscriber(SubscribeResult subscribeResult, PlayerEventHandler listener, String eventName) {
        // Nothing is done before the first subscription or after release, because the list is null
        // then.
        if (this.eventMapList != null) {
            for (int i = 0; i < TVMediaPlayerConstants.EventPriority.values().length; i++) {
                LinkedHashMap<String, LinkedHashSet> eventMap = (LinkedHashMap) this.eventMapList.get(i);
                for (LinkedHashSet<EventSubscriber> eventSet : eventMap.values()) {
                    EventSubscriber eventSubscriber;
                    if (subscribeResult != null) {
                        Iterator<EventSubscriber> iterator = eventSet.iterator();
                        while (iterator.hasNext()) {
                            eventSubscriber = (EventSubscriber) iterator.next();
                            if (eventSubscriber != null && eventSubscriber.result.id.equals(subscribeResult.id)) {
                                iterator.remove();
                                if (GlobalCompileConfig.isDebugVersion()) {
                                    TvLog2.info("TVMediaPlayerEventBus", subscribeResult.id + " removed");
                                    return;
                                }
                                return;
                            }
                        }
                        continue;
                    } else if (!TextUtils.isEmpty(eventName)) {
                        eventSet = (LinkedHashSet) eventMap.get(eventName);
                        if (eventSet != null) {
                            Iterator<EventSubscriber> iterator = eventSet.iterator();
                            while (iterator.hasNext()) {
                                eventSubscriber = (EventSubscriber) iterator.next();
                                // Removal compares with equals, while adding rejects duplicates
                                // only by reference.
                                if (eventSubscriber != null && eventSubscriber.listener.equals(listener)) {
                                    iterator.remove();
                                    if (GlobalCompileConfig.isDebugVersion()) {
                                        TvLog2.info("TVMediaPlayerEventBus", eventName + " removed,time:" + System.currentTimeMillis());
                                    }
                                    return;
                                }
                            }
                            continue;
                        } else {
                            continue;
                        }
                    } else if (listener != null) {
                        Iterator<EventSubscriber> iterator = eventSet.iterator();
                        while (iterator.hasNext()) {
                            eventSubscriber = (EventSubscriber) iterator.next();
                            if (eventSubscriber != null && eventSubscriber.listener.equals(listener)) {
                                iterator.remove();
                                if (GlobalCompileConfig.isDebugVersion()) {
                                    TvLog2.info("TVMediaPlayerEventBus", eventSubscriber.eventName + " remove " + listener + " time:" + System.currentTimeMillis());
                                }
                            }
                        }
                        continue;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * The removal runs on the main thread after everything already queued there. Events posted
     * before this call are still delivered to the listener.
     */
    public synchronized void removeEventListener(final PlayerEventHandler listener, final String eventName) {
        this.mainHandler.post(new Runnable() {
            @Override
            public synchronized void run() {
                if (listener == null) {
                    TvLog2.error("TVMediaPlayerEventBus", "removeEventListener fail,listener is null");
                } else {
                    MediaPlayerEventBus.this.removeSubscriber(null, listener, eventName);
                }
            }
        });
    }

    /**
     * Same queuing as above, and it removes the listener from every event name at every priority.
     */
    public synchronized void removeEventListener(final PlayerEventHandler listener) {
        this.mainHandler.post(new Runnable() {
            @Override
            public synchronized void run() {
                if (listener == null) {
                    TvLog2.error("TVMediaPlayerEventBus", "removeEventListener fail,listener is null");
                } else {
                    MediaPlayerEventBus.this.removeSubscriber(null, listener, null);
                }
            }
        });
    }

    // Sync events are delivered directly on the main thread; async ones are collected and run on the bus thread.
    // A blocked sequence event (type 1) stops delivery to the remaining subscribers.
    private boolean callEventSubscriber(final MediaEvent event, final boolean isAsync) {
        // Returns false only for a null event. Any other event returns true as soon as it is
        // queued, even when no one is subscribed.
        if (event == null) {
            return false;
        }
        TvLog2.debug("TVMediaPlayerEventBus", "callEventSubscriber " + event.getName() + " isAsync:" + isAsync);
        this.mainHandler.post(new Runnable() {
            @Override
            public synchronized void run() {
                TvLog2.debug("TVMediaPlayerEventBus", "in event thread check event:" + event.getName());
                // An event that arrives before any subscription has been processed, or after
                // release, is dropped here with an error log.
                if (MediaPlayerEventBus.this.eventMapList == null) {
                    TvLog2.error("TVMediaPlayerEventBus", "callEventSubscriber event:" + event.getName() + " fail,mEventMapList is empty");
                    return;
                }
                LinkedHashSet<SubscriberEvent> subscriberEvents = new LinkedHashSet();
                // Priorities are walked in ordinal order and subscribers in insertion order. A
                // blocked sequence event therefore also skips every subscriber at later
                // priorities.
                for (LinkedHashMap eventMap : MediaPlayerEventBus.this.eventMapList) {
                    LinkedHashSet eventSet = (LinkedHashSet) eventMap.get(event.getName());
                    if (eventSet != null) {
                        Iterator it = eventSet.iterator();
                        while (it.hasNext()) {
                            EventSubscriber eventSubscriber = (EventSubscriber) it.next();
                            if (isAsync) {
                                subscriberEvents.add(new SubscriberEvent(eventSubscriber, event));
                            } else {
                                if (GlobalCompileConfig.isDebugVersion()) {
                                    TvLog2.debug("TVMediaPlayerEventBus", "onEvent:" + event.getName() + " " + eventSubscriber.listener + " event type:" + event.getType());
                                }
                                // Listeners run while the set is being iterated. A listener that
                                // subscribes or unsubscribes from inside the call only queues that
                                // change on the main handler, so the set being walked does not
                                // change.
                                PlayerEventHandler.EventResult result = eventSubscriber.listener.onSyncEvent(event);
                                if (event.getType() == 1 && result != null && result.blocked) {
                                    TvLog2.info("TVMediaPlayerEventBus", "this SEQUENCE event is block");
                                    return;
                                }
                            }
                        }
                    }
                }
                if (subscriberEvents.isEmpty()) {
                    TvLog2.debug("TVMediaPlayerEventBus", "async.no register this event:" + event.getName());
                } else {
                    TvLog2.debug("TVMediaPlayerEventBus", "callEventSubscriber event:" + event.getName() + " find end,size:" + subscriberEvents.size() + " time:" + System.currentTimeMillis());
                    // The bus thread starts only when an async batch first needs it.
                    if (MediaPlayerEventBus.this.eventHandler == null) {
                        MediaPlayerEventBus.this.initThread();
                    }
                    TvLog2.debug("TVMediaPlayerEventBus", "post mSyncEventCallRunnable:" + event.getName() + " time:" + System.currentTimeMillis());
                    // The batch set is handed to the bus thread as it stands, and the main thread
                    // creates a new set for the next dispatch.
                    Runnable eventCallRunnable = new AsyncEventRunnable(subscriberEvents, event);
                    MediaPlayerEventBus.this.eventHandler.post(eventCallRunnable);
                }
            }
        });
        return true;
    }

    /**
     * Builds a fresh "hideTips" event on each call and delivers it on the caller's thread. Nothing
     * happens when no handler is set.
     */
    public void hideTips() {
        if (this.hideTipsListener != null) {
            MediaEvent event = EventFactory.createEvent("hideTips");
            this.hideTipsListener.onSyncEvent(event);
        }
    }

    public void setHideTipsListener(PlayerEventHandler listener) {
        this.hideTipsListener = listener;
    }

    /**
     * Runs on the bus thread while holding the bus monitor. Threads that call the synchronized
     * add, remove, postEvent or release methods wait until the batch finishes. Each listener's run
     * time is logged, and a blocked sequence event ends the batch.
     */
    private synchronized void runAsyncCallbacks(LinkedHashSet<SubscriberEvent> eventSubscriberTaskLink) {
        if (eventSubscriberTaskLink == null || eventSubscriberTaskLink.isEmpty()) {
            TvLog2.error("TVMediaPlayerEventBus", "callSyncEvent eventSubscriberTaskLink empty");
        } else {
            for (SubscriberEvent eventSubscriberTask : eventSubscriberTaskLink) {
                StringBuilder msg = new StringBuilder();
                msg.append("callSyncEvent ").append(eventSubscriberTask.subscriber.eventName).append(" ").append(eventSubscriberTask.subscriber.listener).append(" ").append("event type:").append(eventSubscriberTask.event.getType());
                long startTime = System.currentTimeMillis();
                TvLog2.info("TVMediaPlayerEventBus", msg.toString());
                PlayerEventHandler.EventResult result = eventSubscriberTask.subscriber.listener.onAsyncEvent(eventSubscriberTask.event);
                TvLog2.info("TVMediaPlayerEventBus", msg.append(" use time:").append(System.currentTimeMillis() - startTime).toString());
                if (eventSubscriberTask.event.getType() == 1 && result != null && result.blocked) {
                    TvLog2.info("TVMediaPlayerEventBus", "this SEQUENCE event is block");
                    return;
                }
            }
            TvLog2.info("TVMediaPlayerEventBus", "callSyncEvent call all event end time:" + System.currentTimeMillis());
        }
    }

    /**
     * Delivery happens later on the main thread, not on the caller's thread, so listeners have not
     * run yet when this returns.
     */
    public synchronized boolean postEvent(MediaEvent event) {
        return callEventSubscriber(event, false);
    }

    // The modules subscribe, post and unsubscribe under these names as well.
    public void register(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    public void registerEvents(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    public void registerListener(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    public void addEventListeners(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    public void subscribe(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    public void subscribeAll(ArrayList<String> eventNames, PlayerEventHandler listener) {
        addEventListener(eventNames, listener);
    }

    /**
     * Single-name aliases that forward to the priority and callback form.
     */
    public void registerEvent(String eventName, TVMediaPlayerConstants.EventPriority priority, PlayerEventHandler listener, SubscribeCallback callback) {
        addEventListener(eventName, priority, listener, callback);
    }

    public void subscribe(String eventName, TVMediaPlayerConstants.EventPriority priority, PlayerEventHandler listener, SubscribeCallback callback) {
        addEventListener(eventName, priority, listener, callback);
    }

    /**
     * post and sendEvent behave exactly like postEvent.
     */
    public boolean post(MediaEvent event) {
        return postEvent(event);
    }

    public boolean sendEvent(MediaEvent event) {
        return postEvent(event);
    }

    /**
     * These three forward to the remove that clears the listener from every event.
     */
    public void removeListener(PlayerEventHandler listener) {
        removeEventListener(listener);
    }

    public void removeEventHandler(PlayerEventHandler listener) {
        removeEventListener(listener);
    }

    public void unregister(PlayerEventHandler listener) {
        removeEventListener(listener);
    }

    public void unsubscribe(PlayerEventHandler listener, String eventName) {
        removeEventListener(listener, eventName);
    }

    /**
     * Returns true at once; the clearing happens later on the main thread, after work already
     * queued there. Subscriptions added after that rebuild the map from scratch.
     */
    public synchronized boolean release() {
        this.mainHandler.post(new Runnable() {
            @Override
            public synchronized void run() {
                if (MediaPlayerEventBus.this.eventMapList != null) {
                    for (LinkedHashMap eventMap : MediaPlayerEventBus.this.eventMapList) {
                        for (LinkedHashSet subscribers : (Collection<LinkedHashSet>) eventMap.values()) {
                            subscribers.clear();
                        }
                        eventMap.clear();
                    }
                    MediaPlayerEventBus.this.eventMapList.clear();
                    MediaPlayerEventBus.this.eventMapList = null;
                }
                if (MediaPlayerEventBus.this.eventHandler != null) {
                    // The quit is posted to the bus thread's own handler, so async batches queued
                    // before it still run.
                    MediaPlayerEventBus.this.eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MediaPlayerEventBus.this.eventThread.quit();
                        }
                    });
                }
            }
        });
        return true;
    }
}
