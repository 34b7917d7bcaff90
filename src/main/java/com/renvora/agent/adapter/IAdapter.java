package com.renvora.agent.adapter;

import java.util.List;

/**
 * Data contract for the object adapters. getData looks up by list index; getItemById looks up by
 * the adapter's item id.
 */
public interface IAdapter<T> {

    /**
     * 添加 List 中的条目到现有列表中
     * @param listData 所添加的列表数据
     */
    void addListData(List<T> listData);

    /**
     * <p>根据索引获取数据</p>
     * @param position 条目索引
     * @return 与条目对应的数据模型
     */
    T getData(int position);

    /**
     * 根据 id 获取数据 <br>
     * 通过索引获取数据请使用 {@link #getData(int)}
     * @param id 条目 id
     * @return 与 id 对应的数据模型
     * @see #getData(int)
     */
    T getItemById(Long id);

    /**
     * 获取这个 Adapter 的列表数据
     * @return 为此 Adapter 提供的数据列表
     */
    List<T> getListData();

    /**
     * 设置这个 Adapter 的列表数据
     * @param listData 列表数据
     */
    void setListData(List<T> listData);

}
