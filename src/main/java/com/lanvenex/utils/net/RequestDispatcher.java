/*
 * Stamps each task with a class-wide sequence number under a class lock, then queues only tasks
 * whose error code is 2.
 */
package com.lanvenex.utils.net;

public class RequestDispatcher {
	private static int sequence = 0;
	private RequestTaskQueue queue = new RequestTaskQueue();

	public int dispatch(RequestTask task) {
		synchronized (RequestDispatcher.class) {
			task.setStatus(sequence++);
		}
		if (task.getErrorCode() == 2) {
			// Add the request to the correct queue.
			queue.enqueue(task);
		}
		return task.getStatus();
	}
}
