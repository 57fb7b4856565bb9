package com.dalrivo.network;

/**
 * 数据存储结构：哈希表，优先队列
 * 可以将数据通过置入队列的优先级进行网络请求的优先度
 * 
 */
class NetQueue<K,V> extends SyncHashMap<K,V>{
    
    /** 优先度 高 的key值队列 **/
    private SycList<K> keyQueueHight = new SycList<K>();
    /** 优先度 正常 的key值队列 **/
    private SycList<K> keyQueueNormal = new SycList<K>();
    /** 最后一次poll出的数据key值 **/
    private K key = null;

    /**
     * Re-putting an existing key replaces the value but queues the key again. Poll skips the extra
     * key once the value is gone.
     */
    public V put(K key, V value,NetPriority priority) {
        switch (priority) {
            case hight:
                keyQueueHight.offer(key);
                break;
            case normal:
                keyQueueNormal.offer(key);
                break;
        }
        return super.put(key, value);
    }

    protected K getJustNowPollKey() {
        return key;
    }
    
    protected V poll() {
        V v = null;
        // Cleared first, so getJustNowPollKey returns null when nothing was polled.
        key = null;
        // A removed (cancelled) request leaves its key in the key queues: such keys are skipped,
        // so a cancel never ends the polling before the requests queued after it.
        while (v == null && (!keyQueueHight.isEmpty() || !keyQueueNormal.isEmpty())) {
            if (!keyQueueHight.isEmpty()) {
                key = keyQueueHight.poll();
            } else {
                key = keyQueueNormal.poll();
            }
            if (key != null) {
                v = get(key);
                remove(key);
            }
        }
        return v;
    }
}
