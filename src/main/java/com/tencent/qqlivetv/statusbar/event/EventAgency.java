/*
 * Decides which status-bar ItemShowEvent gets past this handler on an EventBus, so that among
 * visible items only the highest-priority one is delivered. register subscribes it at the top
 * priority on the posting thread, so it runs before other subscribers and can cancel an event. A
 * visible event outranked by the visible current event is cancelled and parked in a queue. A
 * higher one parks the current event instead. Hiding the current item promotes and reposts the
 * best parked event.
 */
package com.tencent.qqlivetv.statusbar.event;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

import com.lanvenex.utils.log.TvLog2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventAgency {

    /**
     * Sorts by descending priority, so poll returns the highest. For example, compare(3,5) is 2,
     * which puts 5 at the head.
     */
    static Comparator<ItemShowEvent> priorityComparator = (lhs, rhs) -> rhs.getPriority() - lhs.getPriority();

    protected EventBus eventBus;
    private ItemShowEvent currentEvent;
    private PriorityBlockingQueue<ItemShowEvent> backupQueue;

    public void register(EventBus eventBus){
        this.eventBus = eventBus;
        this.eventBus.register(this);
    }

    public void unregister(){
        eventBus.unregister(this);
        if(backupQueue!=null){
            backupQueue.clear();
            backupQueue = null;
        }
        currentEvent = null;
    }

    /**
     * EventBus permits cancelEventDelivery only from a POSTING handler. The maximum priority puts
     * this handler ahead of the other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onItemShowEvent(ItemShowEvent itemShowEvent) {
        if(itemShowEvent==null)
            return;
        TvLog2.debug("Agency", "onItemShowEvent:"+itemShowEvent+",mCurrentEvent="+currentEvent);
            if(currentEvent==null){
                currentEvent = itemShowEvent;
            }else if(itemShowEvent.isVisible() && itemShowEvent.getPriority()<currentEvent.getPriority()&&currentEvent.isVisible()){
                //优先级低于当前事件：拦截该事件并放入备份队列
                TvLog2.debug("Agency", "onItemShowEvent back event");
                eventBus.cancelEventDelivery(itemShowEvent);
                addToBackup(itemShowEvent);

            }else if(itemShowEvent.isVisible() && itemShowEvent.getPriority()>currentEvent.getPriority()&&currentEvent.isVisible()){
                //优先级高于当前事件：把当前事件放入备份队列
                TvLog2.debug("Agency", "onItemShowEvent back mCurrentEvent="+currentEvent);
                addToBackup(currentEvent);
                this.currentEvent = itemShowEvent;

            }else if(!itemShowEvent.isVisible()&&itemShowEvent.getPriority()==currentEvent.getPriority()){
                //当前事件隐藏：恢复备份队列顶部的事件
                this.currentEvent = itemShowEvent;

                // restoreBackup also makes the polled event current. With an empty queue the
                // hidden event stays current and still reaches the other subscribers.
                ItemShowEvent item = restoreBackup();
                TvLog2.debug("Agency", "onItemShowEvent restoreBackup itemShowEvent="+item);
                if(item!=null) {
                    // The hide event is stopped here and the restored event is posted in its
                    // place.
                    eventBus.cancelEventDelivery(itemShowEvent);
                    eventBus.post(item);
                }
            }else if(!itemShowEvent.isVisible()&&itemShowEvent.getPriority()<currentEvent.getPriority()){
                //低优先级的隐藏事件：记录日志并移除备份队列中同优先级的事件
                TvLog2.debug("Agency", "onItemShowEvent:currentevent is higher than event,check your code");
                // Drops parked events of the hidden priority, so a later restore cannot bring back
                // an item that was hidden while it was parked.
                if(backupQueue!=null){
                    for(Iterator<ItemShowEvent> it = backupQueue.iterator(); it.hasNext();){
                        if(it.next().getPriority()==itemShowEvent.getPriority())
                            it.remove();
                    }
                }
            }else{
                // Reached by a visible event of equal priority, or by any visible event while the
                // current one is hidden. The newcomer simply replaces the current event.
                this.currentEvent = itemShowEvent;
            }


    }

    private void addToBackup(ItemShowEvent itemShowEvent) {
        if(itemShowEvent==null)
            return;
        if (backupQueue==null){
            backupQueue = new PriorityBlockingQueue<>(4, priorityComparator);
        }
        //防止重复添加
        if(!backupQueue.contains(itemShowEvent))
            backupQueue.add(itemShowEvent);
    }

    private ItemShowEvent restoreBackup(){
        ItemShowEvent itemShowEvent = null;
        if(backupQueue!=null&&backupQueue.size()>0){
            itemShowEvent = backupQueue.poll();
            currentEvent = itemShowEvent;
        }
        return itemShowEvent;
    }


    public static boolean isShowing(ItemShowEvent showEvent, int priority) {
        if(showEvent==null)
            return false;
        return showEvent.isVisible()&&showEvent.getPriority()==priority;
    }

    /**
     * For priority 2, a visible 3 or a hidden 2 returns true, and a visible 2 returns false.
     */
    public static boolean isBackOrEqual(ItemShowEvent showEvent, int priority) {
        if(showEvent==null)
            return false;
        return  (showEvent.isVisible()&&showEvent.getPriority()>priority)||(!showEvent.isVisible()&&showEvent.getPriority()==priority);
    }

}
