package com.pellevel.net;

import java.util.HashMap;

/**
 * 定义一个固定容量的循环缓存集合，超出容量时覆盖最早写入的条目
 */
public final class RingCache {

    private static int INITIAL_CAPACITY = 13;
    private static int capacity = INITIAL_CAPACITY;
    private int index = 0;

    private HashMap<String, Integer> keyIndex;
    private Object[] values;
    private String[] keys;

    /**
     * 循环缓存的构造方法，设置 HashMap 键值对集合的对象
     */
    public RingCache() {       
        keyIndex = new HashMap<String, Integer>();

        values = new Object[capacity];
        keys = new String[capacity];
    }
    
    /**
     * 设置缓存大小
     *
     * @param c     设置的缓存大小
     */
    private void setCapacity(int c) {
        if (c < capacity) {
            keyIndex.clear();
            index = 0;
        }

        capacity = c;
    }

    /**
     * 通过参数 键 取得的对应对象
     * 
     * @param key   key
     * @return      对应的对象
     */
    public final Object get(String key) {
        Integer gi = keyIndex.get(key);
        return gi != null ? values[gi.intValue()] : null;
    }

    /**
     * 存储键值对集合，同时记录键及对象的引用
     *
     * @param key           键
     * @param val           对象
     * @return              被覆盖的旧对象，没有则返回 null
     */
    public final Object put(String key, Object val) {
        ++index;

        if (index >= capacity)
            index = 0;

        Object old = null;
        if (keys[index] != null) {
            old = values[index];
            if (Integer.valueOf(index).equals(keyIndex.get(keys[index])))	// not when the key was stored again later
                keyIndex.remove(keys[index]);
        }

        values[index] = val;
        keys[index] = key;
        keyIndex.put(key, new Integer(index));

        return old;
    }

}
