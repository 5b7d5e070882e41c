package com.tencent.qqlivetv.windowplayer.module.polling;

/**
 * type 0 calls onReset, and type 1 calls onMessage with the values from the last set call. Any
 * other type does nothing.
 */
public class CallbackTask implements Runnable {
    private final static int TYPE_RESET = 0;
    private final static int TYPE_NETWORK = 1;
    private final int type;
    public String message = "";
    private TaskListener listener;
    private int code = 0;

    public CallbackTask(int type) {
        this.type = type;
    }

    public void setListener(TaskListener l) {
        this.listener = l;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void set(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        switch (type) {
            case TYPE_RESET:
                // A null listener makes a queued run do nothing, so clearListener also silences
                // deliveries already posted.
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case TYPE_NETWORK:
                if (listener != null) {
                    listener.onMessage(message, code);
                }
                break;
        }
    }

    public interface TaskListener {
        void onMessage(String message, int code);
        void onReset();
    }
}
