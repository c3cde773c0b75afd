/*
 * Keeps one static pool each for ApkInfo, FileBlock and ContentValues. Database code can borrow an
 * instance with a get method and hand it back with the matching recovery method. Each pool's
 * createObject override builds a fresh instance of its type.
 */
package com.renledex.game7724.hezi.utils;

import android.content.ContentValues;

import com.renledex.game7724.hezi.common.ObjectPool;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.FileBlock;

public class ObjectPoolUtil {
    private static ObjectPool<ApkInfo> mApkInfoObjectPool = new ObjectPool<ApkInfo>() {
        @Override
        public ApkInfo createObject() {
            return new ApkInfo();
        }
    };
    private static ObjectPool<FileBlock> mBlockApkObjectPool = new ObjectPool<FileBlock>() {
        @Override
        public FileBlock createObject() {
            return new FileBlock();
        }
    };
    private static ObjectPool<ContentValues> mContentValuesObjectPool = new ObjectPool<ContentValues>() {
        @Override
        public ContentValues createObject() {
            return new ContentValues();
        }
    };

    public static ApkInfo getApkInfo() {
        return mApkInfoObjectPool.getObject();
    }

    public static void recoveryApkInfo(ApkInfo obj) {
        mApkInfoObjectPool.recoveryObject(obj);
    }

    public static FileBlock getBlockApk() {
        return mBlockApkObjectPool.getObject();
    }

    public static void recoveryBlockApk(FileBlock obj) {
        mBlockApkObjectPool.recoveryObject(obj);
    }

    /**
     * Cleared on every borrow so that keys left by an earlier user of a recycled instance do not
     * carry into the next insert or update. ApkInfo and FileBlock get no such reset in this class.
     */
    public static ContentValues getContentValues() {
        ContentValues cv = mContentValuesObjectPool.getObject();
        cv.clear();
        return cv;
    }

    public static void recoveryContentValues(ContentValues obj) {
        mContentValuesObjectPool.recoveryObject(obj);
    }
}
