/*
 * Guards a base list by giving each thread its own working copy, keyed by thread id. start(option)
 * clones the base into copyDatas and records the mode and nesting depth. The list methods then act
 * on that copy. end() either writes the copy back as the new base (write) or drops it (read). Most
 * list methods throw KeyIllegalException unless start was called on the same thread first. size,
 * isEmpty and clear instead fall back to the base data under baseDataLock.
 */
package com.dalrivo.safety;

import com.dalrivo.common.ArrayLists;
import com.dalrivo.network.SyncHashMap;
import com.dalrivo.safety.cloning.Cloner;
import com.dalrivo.safety.cloning.IFastCloner;

import java.util.List;
import java.util.Vector;

public class SafetyShell<T extends List<E>,E> {
	private T baseData;	
	
	private String baseDataLock="";
	
	/**
	 * Per-thread working copies; options holds each thread's mode and optionsTimes holds its
	 * start() nesting depth.
	 */
	private SyncHashMap<Long,T> copyDatas=new SyncHashMap<Long,T>();
	private SyncHashMap<Long, Option> options=new SyncHashMap<Long,Option>();
	private SyncHashMap<Long,Integer> optionsTimes=new SyncHashMap<Long,Integer>();
	
	private IFastCloner fastCloner;
	
	public SafetyShell(T data){
		saveBaseDate(data);
	}

	public void set(SafetyShell<T,E> newShell){
		this.set(newShell, false);
	}
	
	public void set(SafetyShell<T,E> newShell,boolean isCopy){
		// Reads newShell and writes this one. With isCopy false, the data is newShell's thread
		// copy. If newShell is this, the read is upgraded to write and setAll skips the copy,
		// because it is the same list.
		if(newShell!=null){
		newShell.start(Option.read);
		this.start(Option.write);
		this.setAll(newShell.getAll(isCopy));
		this.end();
		newShell.end();
		}
	}	
	
	/**
	 * Ends the current thread's operation. Only the outermost end() of nested
	 * start() calls takes effect; for a write it stores the thread's copy as the base data.
	 */
	public void end(){
		long threadId=Thread.currentThread().getId();
		Option option=options.get(threadId);
		if(option==null){
			throw new KeyIllegalException();
		}
		boolean isNeedRemoveKey=true;
		// Example: two start() calls give a depth of 2. The first end() lowers it to 1 and
		// returns; the second removes all three entries.
		if(optionsTimes.containsKey(threadId)){
		int times=optionsTimes.get(threadId);
		if(times>1){
			isNeedRemoveKey=false;
			times--;
			optionsTimes.put(threadId, times);
		}
		}
		if(isNeedRemoveKey){
		switch(option){
			case write:
				T data=copyDatas.get(threadId);
				saveBaseDate(data);
				break;
			case read:
				break;
			default:
				throw new KeyIllegalException();
		}
		// Removing all three maps lets the next start() take a fresh clone of the base.
		copyDatas.remove(threadId);
		options.remove(threadId);
		optionsTimes.remove(threadId);
		}
	}

	public boolean add(E object) {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		return list.add(object);
	}

	public void add(E object, int location) {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		list.add(location, object);
	}
	
	public int size(){
		long threadId=Thread.currentThread().getId();
		T list=this.getListByKey(threadId, false);
		int size;
		// Without start(), the size is read straight from the base list.
		if(list==null){
			synchronized(baseDataLock){
				size=baseData.size();
			}
		}else{
			size=list.size();
		}
		return size;
	}
	
	public boolean addAll(T data) {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		return list.addAll(data);
	}

	public E get(int location) {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		int size=list.size();
		E re=null;
		// An out-of-range location yields null rather than an exception.
		if(location>=0 && location<size){
		re=list.get(location);
		}
		return re;
	}	
	
	public E getById(String id){
	long threadId=Thread.currentThread().getId();
	T list=getListByKey(threadId,true);
	Object re=null;
	// Lookup by id only works for ArrayLists; other list types return null.
	if(list instanceof ArrayLists){
			re=((ArrayLists)list).get(id);
	}
	return (E)re;
}	

	public int getIndex(String id){
		int index=-1;
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		if(list instanceof ArrayLists){
			index=((ArrayLists)list).getIndex(id);
		}
		return index;
	}
	
	/**
	 * Replaces the element at the specified location in this List with 
	 * the specified object. This operation does not change the size of the List.
	 * @param index  the index at which to put the specified object.
	 * @return E the element which was replaced at the specified location.
	 */
	public E set(int index,E object){
 	   Object re=null;
 	   long threadId=Thread.currentThread().getId();
 	   T list=this.getListByKey(threadId,true);
 	   // For any list that is not an ArrayLists, nothing is replaced and null is returned.
 	   if(list instanceof ArrayLists){
 		   re=((ArrayLists)list).set(index, object);
 	   }
 	   return (E)re;
    } 
	
	public E remove(int location) {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		int size=list.size();
		E re=null;
		if(location>=0 && location<size){
		re=list.remove(location);
		}
		return re;
	}
	
	public boolean remove(E object){
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		return list.remove(object);
	}	
	
	
	public E removeById(String id){
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		Object re=null;
		if(list instanceof ArrayLists){
			re=((ArrayLists)list).remove(id);
		}else if(list instanceof Vector){
			Vector vlist=(Vector)list;
			int offset=vlist.indexOf(id);
			if(offset>=0){
			re=vlist.remove(offset);
			}
		}
		return (E)re;
	}	
	
	public void clear() {
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,false);
		if(list==null){
			// Without start(), the base list itself is cleared, with no copy or end() involved.
			synchronized(baseDataLock){
			if(baseData!=null){
			baseData.clear();
			}
			}
		}else{
			list.clear();
		}
	}

	public T getAll() {
		return getAll(false);
	}
	
	public T getAll(boolean isCopy) {
		synchronized(baseDataLock){
		List<E> list;
		// A copy is a fresh clone of the base and needs no start(). Otherwise the thread's live
		// working copy is returned, and changes to it count.
		if(isCopy){
			list=copyBaseDate();
		}else{
			long threadId=Thread.currentThread().getId();
			list=getListByKey(threadId,true);
			}
		return (T) list;
		}
	}
	
	/**
	 * 替换当前线程中的数据，如果在当前线程没有找到数据，就会抛出"KeyIllegalException"异常！
	 */
	public void setAll(T datas){
		if(datas==null){
			throw new NullPointerException("SafetyShell setAll method has received a null data!!!");
		}
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		// If datas is the working copy itself, clear() would empty it before addAll, losing
		// everything.
		if(list!=datas){
		list.clear();
		list.addAll(datas);
		}
	}	
	
	public boolean contains(Object object){
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		return list.contains(object);
	}
	
	public void removeByAllId(String mid){
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		// Only a Vector is handled, and each element is cast to String. Stepping i back rechecks
		// the element that shifted down. For example, removing "b" from [a,b,b] leaves [a].
		if(list instanceof Vector){
			Vector vlist=(Vector)list;
			for(int i=0;i<vlist.size();i++){
				String value=(String)vlist.get(i);
				if(value.equals(mid)){
					vlist.remove(i);
					i--;
				}
			}
		}
	}	
	
	public boolean isEmpty(){
		long threadId=Thread.currentThread().getId();
		T list=this.getListByKey(threadId, false);
		boolean re=false;
		if(list==null){
			synchronized(baseDataLock){
			// A base that was never set (null) counts as empty.
			if(baseData==null || baseData.isEmpty()){
				re=true;
				}
			}
		}else{
			re=list.isEmpty();
		}
		return re;
	}	
	
	public int indexOf(Object object){
		long threadId=Thread.currentThread().getId();
		T list=getListByKey(threadId,true);
		return list.indexOf(object);
	}
	
	/**
	 * Returns the thread's copy when it has an open operation. Otherwise it throws if throwable is
	 * set, or returns null.
	 */
	private synchronized T getListByKey(long threadId,boolean throwable){
		Option option=options.get(threadId);
		List<E> list=null;
		if(option!=null){
			list=copyDatas.get(threadId);
		}else if(throwable){
			throw new KeyIllegalException();
		}
		return (T)list;
	}

	/**
	 * Starts an operation on a per-thread copy of the base data.
	 * Nested calls on the same thread are counted; a write upgrades a running read.
	 */
	public long start(Option option){
		if(option==null){
			throw new OptionNullException();
		}
		long threadId=Thread.currentThread().getId();
		// Only a nested call enters this branch. It does not re-clone the base, so the thread
		// keeps editing the same copy. A nested read leaves an earlier write in place.
		if(optionsTimes.containsKey(threadId)){
			if(option==Option.write){
				options.put(threadId, option);
			}
			int times=optionsTimes.get(threadId);
			times++;
			optionsTimes.put(threadId, times);
		}else{
			// The base is copied only here, on the outermost start().
			copyDatas.put(threadId,copyBaseDate());
			options.put(threadId, option);
			optionsTimes.put(threadId, 1);
		}
		return threadId;
	}
	
	private boolean saveBaseDate(T data){
		if(data==null){
			return false;
		}
		synchronized(baseDataLock){
		// The previous base list is cleared before it is replaced, so any holder of the old
		// reference sees it empty.
		if(baseData!=null){
			baseData.clear();
		}
		baseData=data;
		// When the base is an ArrayLists, it also acts as the fast cloner that copyBaseDate
		// registers.
		if(baseData instanceof ArrayLists){
			fastCloner=(IFastCloner)baseData;
		}
		}
		return true;
	}
	
	private T copyBaseDate() {
		synchronized(baseDataLock){
		// A new Cloner is built on each call, and the fast cloner is registered for ArrayLists
		// before the shallow clone.
		Cloner cloner=new Cloner();
		if(fastCloner!=null){
		cloner.registerFastCloner(ArrayLists.class, fastCloner);
		}
		T value = (T) cloner.shallowClone(baseData);
		return value;
		}
	}
}
