/*
 * Extends ArrayList with an optional index cache, a HashMap from each element's hashCode to its
 * position. With it, get(String), getIndex, contains and remove(String) parse the id as an int and
 * look it up instead of scanning. Every mutating override updates the map and the counter count
 * inside a lock on a private object; count holds the last index, which is size minus one or -1
 * when empty. When caching is turned off through the boolean constructor, the overrides fall
 * through to ArrayList. Because the key is the hash code, id lookups find only elements whose
 * hashCode equals the numeric id.
 */
package com.dalrivo.common;

import com.dalrivo.safety.cloning.IDeepCloner;
import com.dalrivo.safety.cloning.IFastCloner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * cache 缓存类 提高按id搜索速度
 */
public class ArrayLists<T> extends ArrayList<T> implements IFastCloner {
	private static final String TAG = "zd-ArrayLists:";
	private static final long serialVersionUID = 1L;
	/**
	 * Monitor for every cached operation; when caching is on, clones are given a fresh one.
	 */
	private Object lock = new Object();

	// 缓存元素的哈希，其value为元素所在的索引
	private HashMap<Integer, Integer> datas = new HashMap<Integer, Integer>();
	// 缓存数据大小
	private int count = -1;
	/**
	 * When false, datas and count are left untouched and sizes come from ArrayList.
	 */
	private boolean enableCache = true;
	public ArrayLists(){
		super();
		enableCache = true;
	}
	public ArrayLists(boolean bCache){
		super();
		enableCache = bCache;
	}
	
	/**
	 * Fills the list from an array and caches each element's hash with its index. It always
	 * caches, because enableCache keeps its default. Example: {a, b} gives count 1 and the map
	 * a.hashCode()->0, b.hashCode()->1.
	 */
	public ArrayLists(Object[] nData){
		super();
		if ((null != nData) && (0 != nData.length) && (0 < nData.length)) {
			// 获取数组长度
			int nCount = nData.length;
			// Reserves room for the array plus ten more elements before the copy loop.
			ensureCapacity(nCount + 10);
			for (int i = 0; i < nCount; i++) {
				// 获取数据
				Object itemImp = nData[i];
				// 获取元素的哈希
				int hashID = itemImp.hashCode();
				super.add((T) itemImp);
				// 缓存ID
				count++;
				datas.put(hashID, count);
			}
		}
	}
    public boolean add(T itemImp) {
    	boolean bAdd = false;
    	synchronized (lock) {
    		if(enableCache){
    	    	// 获取元素的哈希 
    	    	int hashID =  itemImp.hashCode();
    	    	super.add(itemImp);
    	    	// 缓存ID
    	    	count++;
    	    	// When two elements share a hash code, the later put wins, so that id maps to the
    	    	// newer index.
    	    	datas.put(hashID, count);
    	    	bAdd = true;
    		}
    		else{
    			bAdd = super.add(itemImp);
    		}
        	return bAdd;	
		}
    }

    public void add(int pos, T itemImp) {
    	synchronized (lock) {
    		if(enableCache){
    	    	// 获取元素的哈希 
    	    	int hashID =  itemImp.hashCode();
    	    	// Entries at or after pos are shifted by one before the new index is stored.
    	    	super.add(pos, itemImp);
    	    	// Example: cache {a:0, b:1} and c inserted at 1; b moves to 2 and c is stored at
    	    	// 1, giving a, c, b.
    	    	for (Map.Entry<Integer, Integer> element : datas.entrySet()) {
    	    		int temp = element.getValue();
    	    		if (temp >= pos) {
    	    			element.setValue(temp + 1);
    	    		}
    	    	}
    	    	// 缓存ID
    	    	count++;
    	    	datas.put(hashID, pos);	
    		}
    		else{
    			super.add(pos, itemImp);
    		}
		}
    }

    public boolean addAll(Collection<? extends T> list) {
    	synchronized (lock) {
    		// The caching path appends elements one by one, recording each hash at its new index,
    		// and reports true even for an empty collection.
    		if(enableCache){
    	    	int hash = 0;
    	    	Iterator<? extends T> i = list.iterator();
    	        T t = null;
    	        while (i.hasNext()) {
    	            t = i.next();
    	            // 获取元素的哈希 
    	            hash = t.hashCode();
    	            super.add(t);
    	            // 缓存ID
    	            count++;
    	            datas.put(hash, count);
    	        }
    	        return true;	
    		}
    		else{
    			return super.addAll(list);
    		}
		}
    }

    public boolean addAll(int pos, Collection<? extends T> list) {
    	boolean bRet = false;
    	synchronized (lock) {
    		bRet = super.addAll(pos, list);
		}
    	return bRet;
    }

    public void clear() {
		synchronized (lock) {
			super.clear();
			if(enableCache){
				if (datas != null) {
					datas.clear();
				}
				// count returns to -1, the empty marker read by size and isEmpty.
				count = -1;
			}
		}
    }

	public Object clone() {
		synchronized (lock) {
			ArrayLists obj = (ArrayLists)super.clone();
			if(enableCache){
		        // HashMap.clone gives the copy its own map, so index changes in the copy do not
		        // reach this list's cache.
		        obj.datas = (HashMap)datas.clone();
		        obj.count = count;
		        obj.lock = new Object();
			}
	        return obj;	
		}
	}

    public void capacity() {
    	
    }

    public T get(int index) {
    	T objs = null;
    	synchronized (lock) {
    		objs = super.get(index);
		}
        return objs;
    }
    public T get(String id) {
    	synchronized (lock) {
            T objs = null;
            // id must be a decimal integer string or Integer.parseInt throws; an id that is not
            // cached returns null.
            if (datas.containsKey(Integer.parseInt(id))) {
                int pos = datas.get(Integer.parseInt(id));
                objs = super.get(pos);
                int tmpID = objs.hashCode();
                // 缓存的索引失效时，遍历查找
                if(tmpID != Integer.parseInt(id)){
                	int mSize = size();
                	T t = null;
                	for (int i = 0; i < mSize; i++) {
                		t =  super.get(i);
                		// 获取元素的哈希 
                		if(t.hashCode() == Integer.parseInt(id)){
                			objs = t;
                			break;
                		}
                    }                	
                }
            }
            return objs;			
		}
    }
    public int size() {
    	int itSize = 0;
    	synchronized (lock) {
    		if(enableCache){
        		// count is the last index, so adding one gives the size.
        		itSize = 	count+1;
    		}
    		else{
    			itSize = 	super.size();
    		}
        	return itSize;	
		}
    }

    public boolean isEmpty() {
        if(enableCache){
    		return count == -1;
    	}
    	else{
    		return super.isEmpty();
    	}
    }

    public boolean contains(Object itemImp) {
        boolean bCon = false;
        synchronized (lock) {
            if (enableCache) {
                // With caching on, the argument is cast to String, parsed as an int and checked
                // against the cached hash codes; an argument of another type throws
                // ClassCastException.
                String id = ((String) itemImp);
                bCon = datas.containsKey(Integer.parseInt(id));
            } else {
                bCon = super.contains(itemImp);
            }
            return bCon;
        }

    }

    public Iterator<T> iterator() {
    	synchronized (lock) {
    		return super.iterator();
		}
    }

    public int getIndex(String id) {
    	synchronized (lock) {
            // Returns -1 when the id is not cached.
            int t = -1;
            if (datas.containsKey(Integer.parseInt(id))) {
                t = datas.get(Integer.parseInt(id));
            }
            return t;
		}
    }
    
    public T remove(String id) {
    	synchronized (lock) {
            T item = null;
            if (datas.containsKey(Integer.parseInt(id))) {
                int t = datas.get(Integer.parseInt(id));
                // Delegates to remove(int), which also renumbers the cache.
                item = remove(t);
            }
            return item;
		}
    }

    public T remove(int index) {
    	synchronized (lock) {
            if(enableCache){
            	//数组中的索引需要依次向前面1位
                Iterator< Map.Entry<Integer, Integer> > iter = datas.entrySet().iterator();
                // Example: cache {a:0, b:1, c:2} and index 1 removed; b's entry is dropped and c
                // moves to 1.
                while(iter.hasNext()) { 
                	Map.Entry<Integer, Integer> element = iter.next();
                	int temp = element.getValue();
                	if(temp > index){
                		element.setValue(temp-1);
                	}
                	else if(temp ==  index){
        				iter.remove();
        			}
                }
    			// count shrinks by one to match the removal below.
    			count--;
    		}
            return super.remove(index);	
		}
    }

    public boolean remove(Object itemImp) {
    	boolean bRemove = false;
    	synchronized (lock) {
    		if(enableCache){
    			// The object is found through its hash code, so any cached element with an equal
    			// hash is taken as the match.
    			int hashID = itemImp.hashCode();
    			Integer key = datas.get(hashID);
    			if (key != null) {
    				remove(key.intValue());
    				bRemove = true;
    			}
    		}
    		else{
    			bRemove =  super.remove(itemImp);				
    		}
			return bRemove;	
		}
    }

    public T set(int pos, T o) {
    	synchronized (lock) {
    		if(enableCache){
    			int hashID = o.hashCode();
    	    	// The new element's hash is recorded at pos; count stays the same because the size
    	    	// does not change.
    	    	datas.put(hashID, pos);
    		}
			return super.set(pos, o);	
		}
    }

    /**
     * Returns a list with sceneBase placed before position index, either this list or a new one.
     */
    public ArrayLists<T> insertElementAt(T sceneBase, int index) {
        ArrayLists<T> temp = null;
        synchronized (lock) {
            // An index at or past the end appends to this list and returns it.
            if (index >= size()) {
                add(sceneBase);
                temp = this;
            } else {
                // With caching on, a new list is built and this one is left as it was. Example:
                // [a, b, c] with x at index 1 gives a new [a, x, b, c].
                if (enableCache) {
                    temp = new ArrayLists<T>();
                    int count = size();

                    for (int i = 0; i < count; i++) {
                        if (i == index) {
                            temp.add(sceneBase); 
                        }
                        T rItemImp = get(i);
                        
                        temp.add(rItemImp);
                    }
                } else {
                    // Without caching, nothing is inserted and this list is returned.
                    return this;
                }
            }
            return temp;
        }
    }

	@Override
	public int hashCode() {
		// Hash and equality stay content-based as in ArrayList; the cache takes no part in them.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	
	/**
	 * Cloner callback: its arguments are not used and its result matches clone().
	 */
	@Override
	public Object clone(Object t, IDeepCloner cloner,
			Map<Object, Object> clones) {
        synchronized (lock) {
			ArrayLists obj = (ArrayLists)super.clone();
			if(enableCache){
		        obj.datas = (HashMap)datas.clone();
		        obj.count = count;
		        obj.lock = new Object();
			}
	        return obj;	
		}
	}
}
