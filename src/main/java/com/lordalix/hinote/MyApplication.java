package com.lordalix.hinote;

import android.app.Application;

import com.lordalix.hinote.util.cache.DatabaseUtil;

public class MyApplication extends Application {

    private static MyApplication instance;
    DatabaseUtil mDatabaseUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mDatabaseUtil = new DatabaseUtil(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public DatabaseUtil getDatabaseUtil() {
        return mDatabaseUtil;
    }
}
