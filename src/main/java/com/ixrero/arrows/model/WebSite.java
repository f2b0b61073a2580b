package com.ixrero.arrows.model;

/**
 * 搜索网站列表元素（SPUtils.getSearchList，目前没有调用者读取其字段）
 */
public class WebSite {
}
