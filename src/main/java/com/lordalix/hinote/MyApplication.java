/*
 * Keeps the one Application object reachable through a static getter and owns the single
 * DatabaseUtil that the activities share. onCreate also puts a crash handler in front of whatever
 * handler was installed before it. That handler writes the stack trace to a cache file and then
 * passes the crash on.
 */
package com.lordalix.hinote;

import android.app.Application;

import com.lordalix.hinote.util.cache.DatabaseUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class MyApplication extends Application {

    private static MyApplication instance;
    DatabaseUtil mDatabaseUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code that runs after this point can use getInstance; before
        // onCreate it returns null.
        instance = this;
        mDatabaseUtil = new DatabaseUtil(this);
        // A crash leaves its stack trace in error.txt for ErrorDialog, then ends the app as before.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // try-with-resources closes the writer, which flushes the trace, before the
                // earlier handler gets the crash. A failed write is only printed, and the crash is
                // still chained.
                try (PrintWriter writer = new PrintWriter(new File(getExternalCacheDir(), "error.txt"), "UTF-8")) {
                    throwable.printStackTrace(writer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public DatabaseUtil getDatabaseUtil() {
        return mDatabaseUtil;
    }
}
