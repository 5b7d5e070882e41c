/*
 * Stores tasks in a Vector and wakes every thread waiting on the shared lock after each add.
 */
package com.lanvenex.utils.net;

import java.util.Vector;

public class RequestTaskQueue {
	private Vector<RequestTask> pending = new Vector<RequestTask>();
	private Object lock = new Object();

	public int enqueue(RequestTask task) {
		pending.add(task);
		synchronized (lock) {
			lock.notifyAll();
		}
		return task.getStatus();
	}
}
