/*
 * Keeps reusable instances made by a subclass's createObject, each wrapped with a busy flag in one
 * shared Vector. getObject hands out the first idle instance or creates and records a new busy
 * one, recoveryObject marks a returned instance idle, and closeObjectPool drops every entry. The
 * four public methods other than createObject synchronize on the pool, and the vector is created
 * lazily, so getObject works without a prior createObjectPool.
 */
package com.renledex.game7724.hezi.common;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ObjectPool<T> {
	private Vector<PooledObject> objects = null;

	/**
	 * 创建对象池
	 */
	public synchronized void createObjectPool() {
		if (objects == null) {
			objects = new Vector<PooledObject>();
		}
	}
	
	/**
	 * 关闭对象池
	 */
	@SuppressWarnings("unchecked")
	public synchronized void closeObjectPool() {
		if (objects!=null) {
			// Iterates a copy because entries are removed from the live vector inside the loop.
			Enumeration<PooledObject> enumerate = new Vector<PooledObject>(objects).elements();
			while (enumerate.hasMoreElements()) {
				PooledObject pObj = enumerate.nextElement();
				if (pObj.isBusy()) {
					try {
						// wait releases the pool's lock for up to 200 ms so that recoveryObject or
						// getObject can run; the entry is removed afterward whether or not it was
						// freed.
						wait(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				objects.removeElement(pObj);
			}
			objects = null;
		}
	}
	/**
	 * 获取对象实例
	 * @return
	 */
	public synchronized T getObject() {
		if (objects == null) {
			objects = new Vector<PooledObject>();
		}
		T obj = findFreeObject();
		if (obj == null) {
			PooledObject pooledObject = new PooledObject(createObject());
			pooledObject.setBusy(true);
			objects.add(pooledObject);
			obj = (T) pooledObject.getObj();
		}
		return obj;
	}
	/**
	 * 回收对象实例
	 * @param obj
	 */
	public synchronized void recoveryObject(T obj) {
		if (objects != null&&obj!=null) {
			Enumeration<PooledObject> enumerate = objects.elements();
			while (enumerate.hasMoreElements()) {
				PooledObject pObj = enumerate.nextElement();
				// Matches by identity, so an equal but different instance is not marked idle.
				if (obj == pObj.getObj()) {
					pObj.setBusy(false);
					break;
				}
			}
		}
		
	}
	/**
	 * 查找空闲对象实例
	 * @return
	 */
	private T findFreeObject() {
		Enumeration<PooledObject> enumerate = objects.elements();
		while (enumerate.hasMoreElements()) {
			PooledObject pObj = enumerate.nextElement();
			if (!pObj.busy) {
				pObj.setBusy(true);
				return (T) pObj.getObj();
			}
		}
		return null;
	}
	/**
	 * 创建对象
	 * @return
	 */
	public abstract T createObject();
	private class PooledObject<T> {
		private T obj = null;
		private boolean busy = false;

		public PooledObject(T obj) {
			this.obj = obj;
		}

		public T getObj() {
			return obj;
		}

		public void setObj(T obj) {
			this.obj = obj;
		}

		public boolean isBusy() {
			return busy;
		}

		public void setBusy(boolean busy) {
			this.busy = busy;
		}
	}
}
