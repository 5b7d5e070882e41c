/*
 * Base player event carrying a name, a notify type fixed at construction and an ordered list of
 * argument objects. getEventName and getArguments return the same name and Vector as getName and
 * getItems.
 */
package com.tencent.qqlivetv.tvplayer.event;

import java.util.Vector;

/**
 * 播放器事件基类，所有事件均继承自此
 */
public abstract class MediaEvent {

	/**
	 * 事件名称
	 */
	private String name;

	/**
	 * 事件类型
	 */
	private int type = 0;

	/**
	 * 事件的相关内容
	 */
	private Vector items = new Vector();

	public MediaEvent(String name,int notifyType){
		this.name = name;
		this.type = notifyType;
	}

	public void setName(String eventName) {
		name = eventName;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public Vector getItems () {
		// Returns the live Vector, so a caller's changes alter the event itself. Vector
		// synchronizes each single add or get.
		return items;
	}

	public void addItem(Object item){
		items.add(item);
	}

	public String getEventName() {
		return getName();
	}

	public Vector getArguments() {
		return getItems();
	}
}
