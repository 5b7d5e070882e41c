/*
 * Launches a native helper executable as a separate process, passing it this app's package name, a
 * service class name and two interval values on its command line. startDaemonAsync is the entry
 * point. It moves the work onto a pool thread and skips it when the context is null. It then calls
 * startDaemon, which resolves the executable path through LibraryPath and blocks that pool thread
 * until the process exits.
 */
package com.lanvenex.msg.lib.a;

import android.content.Context;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.io.IOException;

public class DaemonStarter {
    private static final String TAG = "Daemon";

    /**
     * Builds a command of the form "<path> -p <pkg> -s <service class> -t <interval> -i
     * <bminterval> -a <pkg>video_watch", where the -a value is the package name with "video_watch"
     * appended directly.
     */
    private static void startDaemon(Context context, final Class<?> servicename, int interval,
            String bminterval) {
        String daemonCmd = LibraryPath.getLibraryPath(context);
        TvLog2.debug(TAG, "start cmd:" + daemonCmd);
        StringBuilder cmd = new StringBuilder();
        cmd.append(daemonCmd).append(" -p ").append(context.getPackageName()).append(" -s ")
                .append(servicename.getName()).append(" -t ").append(interval).append(" -i ")
                .append(bminterval).append(" -a ").append(context.getPackageName() + "video_watch");
        try {
            // Runtime.exec(String) splits the command on whitespace, so an argument containing
            // spaces becomes several arguments. waitFor holds this thread until the child exits,
            // and any failure is only logged, not rethrown.
            Runtime.getRuntime().exec(cmd.toString()).waitFor();
        } catch (IOException e) {
            TvLog2.verbose(TAG, "start daemon IOException: " + e.getMessage());
        } catch (InterruptedException e) {
            TvLog2.verbose(TAG, "start daemon InterruptedException: " + e.getMessage());
        } catch (Exception e) {
            TvLog2.verbose(TAG, "start daemon Exception: " + e.getMessage());
        }
    }

    public static void startDaemonAsync(final Context context, final Class<?> servicename,
            final int interval, final String bminterval) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    startDaemon(context, servicename, interval, bminterval);
                }
            }
        });
    }
}
