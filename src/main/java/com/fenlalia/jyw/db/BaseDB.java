/*
 * Declares the storage contract for one entity type T: single and batch insert, delete, wiping
 * every row, update, and three lookups keyed by an id and a type string, one of them taking a page
 * number.
 */
package com.fenlalia.jyw.db;

import java.util.List;

public abstract class BaseDB<T> {


    /**
     * 插入到数据库里面
     */
    public abstract void insertDB(T entity);

    /**
     * 插入数据
     */
    public abstract void insertListDB(List<T> entity);

    /**
     * 删除数据
     */
    public abstract void deleteDB(T entity);

    /**
     * 清除所有数据
     */
    public abstract void clearAll();

    /**
     * 更新数据
     */
    public abstract void updataDB(T entity);

    /**
     * 按消息id排序查询一条数据
     */
    public abstract List<T> queryLastDB(String id, String type);

    /**
     * 分页查询
     */
    public abstract List<T> queryDB(String id, String type, int page);

    /**
     * 按时间排序查询一条数据
     */
    public abstract List<T> queryDB(String id, String type);

}
