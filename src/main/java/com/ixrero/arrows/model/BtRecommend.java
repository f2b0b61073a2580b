package com.ixrero.arrows.model;

/**
 * 推荐条目
 */
public class BtRecommend extends BtFeed {
}
