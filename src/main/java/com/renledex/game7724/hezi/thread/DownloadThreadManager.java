/*
 * Runs downloads per URL. startDownload builds a DownloadRunnable and runs it on the image pool or
 * the file-info pool. That runnable's file-info callback passes each block runnable to
 * putToBlockDownload, which submits it to the block pool. Four concurrent maps keyed by URL hold
 * the shared state: the live block list, which is what counts as "running", a once-only start
 * flag, and the start and pause requests. When a block ends, its callback sums block progress from
 * the database and reports success, restarts a download that is still started, or records a pause.
 * pauseDownload drops queued blocks and pauses running ones; release drains the queues and shuts
 * down all three pools.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;

import com.renledex.game7724.hezi.SdkHelper;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;
import com.renledex.game7724.hezi.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadManager {

	private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
	private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 3 + 2;

	private final String TAG = getClass().getSimpleName();

	private ThreadPoolExecutor imageTExecutor;
	private ThreadPoolExecutor fileInfoTExecutor;
	private ThreadPoolExecutor fileBlockTExecutor;

	private Context context;

	private DBApi mDBApi;
	private SdkHelper mSdkHelper;

	/**
	 * Rejects a null context, builds the maps and pools, then keeps the application context for
	 * use by runnables and APK reading.
	 */
	public DownloadThreadManager(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		downloadBlockStartMap = new ConcurrentHashMap<>();
		downloadBlockRunMap = new ConcurrentHashMap<>();
		downloadPauseMap = new ConcurrentHashMap<>();
		downloadStartMap = new ConcurrentHashMap<>();
		// Each pool has zero core threads, no practical thread limit and a SynchronousQueue, which
		// holds no waiting tasks, so every execute runs at once on an idle thread or a new one;
		// idle threads end after 60 seconds.
		imageTExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		fileInfoTExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		fileBlockTExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

		mDBApi = DBApi.getInstance(context);
		mSdkHelper = new SdkHelper(context);
		// Storing the application context rather than the given one keeps this long-lived manager
		// from holding a shorter-lived context.
		this.context = context.getApplicationContext();
	}

	/**
	 * Per-URL flag that lets the block start callback report start only once per download attempt,
	 * through compareAndSet.
	 */
	private volatile ConcurrentHashMap<String, AtomicBoolean> downloadBlockStartMap;
	/**
	 * Per-URL list of block runnables that were submitted and have not ended; a non-empty list is
	 * the test for "running" everywhere here. The lists are CopyOnWriteArrayList, created in
	 * createDownloadRunnable, so they can be changed while being iterated.
	 */
	private volatile ConcurrentHashMap<String, List<BlockDownloadRunnable>> downloadBlockRunMap;
	/**
	 * Set true by pauseDownload and false by startDownload; putToBlockDownload refuses new blocks
	 * while it is true.
	 */
	private volatile ConcurrentHashMap<String, Boolean> downloadPauseMap;
	/**
	 * Read by the block end callback to decide whether an unfinished download restarts itself or
	 * is recorded as paused.
	 */
	private volatile ConcurrentHashMap<String, Boolean> downloadStartMap;

	/**
	 * True only for a valid URL with at least one listed block, so a download still fetching file
	 * info (empty list) reports false.
	 */
	public boolean isDownloading(String downloadUrl) {
		boolean manage = false;

		if (FileUtil.checkDownloadUrlValid(downloadUrl)
				&& downloadBlockRunMap.get(downloadUrl) != null) {

			if (downloadBlockRunMap.get(downloadUrl).size() > 0)
				manage = true;
		}
		return manage;
	}

	/**
	 * Returns false only for an invalid URL. The start and pause flags are set first, so the
	 * callbacks of a download that is already running see the new request.
	 */
	public boolean startDownload(String downloadUrl) {
		boolean manage = false;

		if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
			LogHelper.e(TAG, "startDownloadApk 地址非法  " + downloadUrl);
		} else {

			downloadStartMap.put(downloadUrl, true);
			downloadPauseMap.put(downloadUrl, false);

			// 线程在执行
			if (downloadBlockRunMap.get(downloadUrl) != null && downloadBlockRunMap.get(downloadUrl).size() > 0) {
				LogHelper.e(TAG, "startDownloadApk 线程正在执行  " + downloadUrl);
				manage = true;
			} else {

				LogHelper.e(TAG, "fileBlockTExecutor.getQueue().size() " + fileBlockTExecutor.getQueue().size());

				// Stale entries are cleared before createDownloadRunnable, because that method
				// puts fresh ones; clearing afterwards would wipe the new download's state.
				downloadBlockRunMap.remove(downloadUrl);
				downloadBlockStartMap.remove(downloadUrl);

				removeBlockDownloadRunnablesFromQueue(downloadUrl);
				removeDownloadRunnablesFromQueue(downloadUrl);

				// 新建线程
				DownloadRunnable downloadRunnable = createDownloadRunnable(downloadUrl);

				// Image URLs go to their own pool, so file-info work for other downloads does not
				// delay them; both paths mark the record DOWNLOAD_ING first.
				if (FileUtil.isSupportDownloadImageByUrl(downloadUrl)) {
					mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_ING);
					imageTExecutor.execute(downloadRunnable);
					manage = true;
				} else {
					mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_ING);
					fileInfoTExecutor.execute(downloadRunnable);
					manage = true;
				}
			}
		}
		return manage;
	}

	/**
	 * Always returns true. Setting the flags first stops putToBlockDownload from adding blocks and
	 * stops the block end callback from restarting.
	 */
	public boolean pauseDownload(String downloadUrl) {
		// 暂停下载
		LogHelper.e(TAG, "pauseDownloadApk");
		LogHelper.e(TAG, "pauseDownloadApk fileBlockTExecutor.getQueue().size() " + fileBlockTExecutor.getQueue().size());

		if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
			LogHelper.e(TAG, "pauseDownloadApk 地址非法 " + downloadUrl);
		} else {
			downloadStartMap.put(downloadUrl, false);
			downloadPauseMap.put(downloadUrl, true);

			// With no listed blocks, only the pause callback is sent and the stored status is left
			// as it is.
			if (downloadBlockRunMap.get(downloadUrl) == null || downloadBlockRunMap.get(downloadUrl).size() == 0) {
				// 线程未执行
				mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);

			} else {
				// 线程已执行
				// 先从blockQueue中删除任务
				List<BlockDownloadRunnable> finds = removeBlockDownloadRunnablesFromQueue(downloadUrl);
				// Queued blocks that never started are dropped from the run list, so only running
				// ones are left to pause.
				if (finds.size() > 0) {
					for (BlockDownloadRunnable item : finds) {
						if (item != null) {
							downloadBlockRunMap.get(downloadUrl).remove(item);
						}
					}
					finds.clear();
				}
				LogHelper.e(TAG, "pauseDownloadApk fileBlockTExecutor.getQueue().size() " + fileBlockTExecutor.getQueue().size());

				for (BlockDownloadRunnable item : downloadBlockRunMap.get(downloadUrl)) {
					if (item != null) {
						item.pause();
					}
				}

				// If blocks are still listed, the block end callback finishes the bookkeeping when
				// the last one ends, through its pause branch.
				if (downloadBlockRunMap.get(downloadUrl).size() > 0) {
					LogHelper.e(TAG, "pauseDownloadApk 还有线程在下载 " + downloadUrl);
				} else {
					mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
					downloadBlockRunMap.remove(downloadUrl);
					downloadBlockStartMap.remove(downloadUrl);
					// 删除所有下载任务
					removeDownloadRunnablesFromQueue(downloadUrl);
				}
			}
		}
		return true;
	}


	public void cancelDownload(String downloadUrl) {
	}

	/**
	 * Runnables left in the queues are discarded, and so is their bookkeeping. URLs whose lists
	 * end up empty are dropped, then shutdownNow interrupts running tasks. The manager cannot
	 * start work afterwards.
	 */
	public void release() {

		for (Iterator iterator = imageTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			iterator.remove();
			if (runnable != null && runnable instanceof DownloadRunnable) {
				downloadBlockRunMap.remove(((DownloadRunnable) runnable).getDownloadUrl());
			}
		}

		for (Iterator iterator = fileInfoTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			iterator.remove();
			if (runnable != null && runnable instanceof DownloadRunnable) {
				downloadBlockRunMap.remove(((DownloadRunnable) runnable).getDownloadUrl());
			}
		}

		for (Iterator iterator = fileBlockTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			iterator.remove();
			if (runnable != null && runnable instanceof BlockDownloadRunnable) {
				BlockDownloadRunnable brunnable = (BlockDownloadRunnable) runnable;
				String downloadUrl = brunnable.getDownloadUrl();
				if (downloadBlockRunMap.get(downloadUrl) != null) {
					downloadBlockRunMap.get(downloadUrl).remove(brunnable);
				}
			}
		}

		for (Iterator<Map.Entry<String, List<BlockDownloadRunnable>>> it = downloadBlockRunMap.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, List<BlockDownloadRunnable>> entry = it.next();
			if (entry != null) {
				if (entry.getValue() == null || entry.getValue().size() == 0) {
					it.remove();
				}
			}
		}

		imageTExecutor.shutdownNow();
		fileInfoTExecutor.shutdownNow();
		fileBlockTExecutor.shutdownNow();
	}

	/**
	 * Puts a fresh start flag and empty block list before the runnable exists, so both callbacks
	 * below find entries for this attempt.
	 */
	private DownloadRunnable createDownloadRunnable(String downloadUrl) {

		downloadBlockStartMap.put(downloadUrl, new AtomicBoolean(false));
		downloadBlockRunMap.put(downloadUrl, new CopyOnWriteArrayList<BlockDownloadRunnable>());

		FileInfoDownloadCallBack fileInfoDownloadCallBack = new FileInfoDownloadCallBack() {
			@Override
			public void executeBlockRun(String downloadUrl, BlockDownloadRunnable runnable) {
				putToBlockDownload(runnable);
			}

			@Override
			public void end(String downloadUrl, boolean success, String errorMsg, int blockNum) {
				// blockNum 0 means no block was produced, which is treated as a failure whether or
				// not success is true. With blocks, the outcome is reported only once the list is
				// empty. Example: success with blockNum 3 after all three blocks finished leaves
				// no entry, because the block end callback removed it, so the non-null check skips
				// a second report.
				if (!success) {
					if (blockNum == 0) {
						downloadBlockStartMap.remove(downloadUrl);
						downloadBlockRunMap.remove(downloadUrl);
						mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
						mSdkHelper.failDownloadCallback(downloadUrl, errorMsg);
					} else {
						if (downloadBlockRunMap.get(downloadUrl) == null || downloadBlockRunMap.get(downloadUrl).size() == 0) {
							downloadBlockStartMap.remove(downloadUrl);
							downloadBlockRunMap.remove(downloadUrl);

							mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
							mSdkHelper.failDownloadCallback(downloadUrl, errorMsg);
						}
					}
				} else {
					if (blockNum == 0) {
						downloadBlockStartMap.remove(downloadUrl);
						downloadBlockRunMap.remove(downloadUrl);
						mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
						mSdkHelper.failDownloadCallback(downloadUrl, errorMsg);
					} else {
						if (downloadBlockRunMap.get(downloadUrl) != null && downloadBlockRunMap.get(downloadUrl).size() == 0) {
							downloadBlockStartMap.remove(downloadUrl);
							downloadBlockRunMap.remove(downloadUrl);

							mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_NONE);
							mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_NONE);
						}
					}
				}
			}
		};

		BlockDownloadCallBack blockDownloadCallBack = new BlockDownloadCallBack() {
			@Override
			public synchronized void start(String downloadUrl, long startIndex, long endIndex) {
				if (downloadBlockStartMap.get(downloadUrl) != null) {
					if (downloadBlockStartMap.get(downloadUrl).compareAndSet(false, true)) {
						LogHelper.e(TAG, "progressCallback 开始下载 " + downloadUrl);
						mSdkHelper.startDownloadCallback(downloadUrl);
					}
				}
			}

			@Override
			public synchronized void end(String downloadUrl, AtomicInteger currentSize, long startIndex, long endIndex, int currentDownloadSize, long fileLength) {

				// Progress comes from the database total of all blocks, not from this block's
				// arguments. Example: fileLength 1000 with blocks at 600 and 400 gives 1000, which
				// takes the success path.
				long downloadSize = mDBApi.getTotalFileBlockCurrentDownloadSize(downloadUrl);
				removeBlockDownloadRunnableFromDownloadRunMap(downloadUrl, startIndex);

				if (downloadSize >= fileLength) {
					// 全部执行完毕
					mDBApi.updateDownloadSize(downloadUrl, fileLength);
					mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_SUCCESS);
					downloadBlockStartMap.remove(downloadUrl);
					downloadBlockRunMap.remove(downloadUrl);
					// 子线程执行完毕
					mSdkHelper.progressCallback(downloadUrl, fileLength, fileLength);
					mSdkHelper.endDownloadCallback(downloadUrl, PhoneUtil.readApkInfo(context, FileUtil.getDownloadFile(downloadUrl)));

					// 删除所有下载任务
					removeDownloadRunnablesFromQueue(downloadUrl);
					removeBlockDownloadRunnableFromQueue(downloadUrl, startIndex);

					LogHelper.e(TAG, "全部子线程执行完毕 " + downloadUrl);
				} else {
					// 需要继续执行 下载线程已经结束
					if (downloadStartMap.get(downloadUrl) && (downloadBlockRunMap.get(downloadUrl) == null || downloadBlockRunMap.get(downloadUrl).size() == 0)) {
						LogHelper.e(TAG, "继续执行下载 " + downloadUrl);
						mDBApi.updateDownloadSize(downloadUrl, downloadSize);
						downloadBlockStartMap.remove(downloadUrl);
						downloadBlockRunMap.remove(downloadUrl);

						// The list was removed just above, so startDownload takes its new-runnable
						// path instead of reporting "already running".
						startDownload(downloadUrl); // 继续下载
					} else {
						if (downloadBlockRunMap.get(downloadUrl) == null || downloadBlockRunMap.get(downloadUrl).size() == 0) {
							downloadBlockStartMap.remove(downloadUrl);
							downloadBlockRunMap.remove(downloadUrl);

							mDBApi.updateDownloadSize(downloadUrl, downloadSize);
							mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
							mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
						}
					}
				}
			}
		};

		return new DownloadRunnable(context, fileInfoDownloadCallBack, blockDownloadCallBack, downloadUrl);
	}

	/**
	 * A block is identified by URL plus start index. The CopyOnWriteArrayList iterator works on a
	 * snapshot, so removing through the list during iteration is allowed.
	 */
	private void removeBlockDownloadRunnableFromDownloadRunMap(String downloadUrl, long startIndex) {
		if (FileUtil.checkDownloadUrlValid(downloadUrl) && startIndex >= 0) {
			if (downloadBlockRunMap.get(downloadUrl) != null) {
				if (downloadBlockRunMap.get(downloadUrl).size() != 0) {
					for (Iterator<BlockDownloadRunnable> iterator = downloadBlockRunMap.get(downloadUrl).iterator(); iterator.hasNext(); ) {
						BlockDownloadRunnable item = iterator.next();
						if (item != null && item.getDownloadUrl().equals(downloadUrl) && item.getStartIndex() == startIndex) {
							LogHelper.e(TAG, "remove end " + downloadUrl + " " + startIndex);
							downloadBlockRunMap.get(downloadUrl).remove(item);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans only the file-info pool's queue for runnables of this URL.
	 */
	private void removeDownloadRunnablesFromQueue(String downloadUrl) {

		if (downloadUrl == null || downloadUrl.trim().isEmpty() || !FileUtil.checkDownloadUrlValid(downloadUrl))
			return;
		for (Iterator iterator = fileInfoTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			if (runnable != null && runnable instanceof DownloadRunnable) {
				DownloadRunnable item = (DownloadRunnable) runnable;
				if (item.getDownloadUrl().equals(downloadUrl)) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Returns the removed blocks so pauseDownload can take them off the run list; an invalid URL
	 * gives an empty list.
	 */
	private List<BlockDownloadRunnable> removeBlockDownloadRunnablesFromQueue(String downloadUrl) {

		List<BlockDownloadRunnable> finds = new ArrayList<>();

		if (downloadUrl == null || downloadUrl.trim().isEmpty() || !FileUtil.checkDownloadUrlValid(downloadUrl))
			return finds;

		for (Iterator iterator = fileBlockTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			if (runnable != null && runnable instanceof BlockDownloadRunnable) {
				BlockDownloadRunnable item = (BlockDownloadRunnable) runnable;
				if (item.getDownloadUrl().equals(downloadUrl)) {
					iterator.remove();
					finds.add(item);
				}
			}
		}
		return finds;
	}

	/**
	 * Removes only the queued block whose start index matches.
	 */
	private void removeBlockDownloadRunnableFromQueue(String downloadUrl, long startIndex) {
		if (downloadUrl == null || downloadUrl.trim().isEmpty() || !FileUtil.checkDownloadUrlValid(downloadUrl))
			return;

		for (Iterator iterator = fileBlockTExecutor.getQueue().iterator(); iterator.hasNext(); ) {
			Runnable runnable = (Runnable) iterator.next();
			if (runnable != null && runnable instanceof BlockDownloadRunnable) {
				BlockDownloadRunnable item = (BlockDownloadRunnable) runnable;
				if (item.getDownloadUrl().equals(downloadUrl) && item.getStartIndex() == startIndex) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Refuses the block while a pause is requested or after the URL's list was cleared, and skips
	 * it if a block with the same URL and start index is already queued.
	 */
	private void putToBlockDownload(BlockDownloadRunnable runnable) {

		if (runnable != null && !downloadPauseMap.get(runnable.getDownloadUrl())) {
			if (downloadBlockRunMap.get(runnable.getDownloadUrl()) != null) {
				Iterator<Runnable> runs = fileBlockTExecutor.getQueue().iterator();
				boolean find = false;
				while (runs.hasNext()) {
					Runnable runnable1 = runs.next();
					if (runnable1 != null && runnable1 instanceof BlockDownloadRunnable
							&& ((BlockDownloadRunnable) runnable1).getDownloadUrl().equals(runnable.getDownloadUrl())
							&& ((BlockDownloadRunnable) runnable1).getStartIndex() == runnable.getStartIndex()
							) {
						find = true;
						LogHelper.e(TAG, "已存在子线程 " + runnable.getDownloadUrl() + " [" + runnable.getStartIndex() + "_" + runnable.getEndIndex() + "]");
						break;
					}
				}

				if (!find) {
					LogHelper.e(TAG, "提交子线程 " + runnable.getDownloadUrl() + " [" + runnable.getStartIndex() + "_" + runnable.getEndIndex() + "]");
					// The block is listed before submit, so a block that ends at once still finds
					// itself in the list when its end callback runs.
					downloadBlockRunMap.get(runnable.getDownloadUrl()).add(runnable);
					fileBlockTExecutor.submit(runnable);
				}
			}
		}
	}


}
