package com.ixrero.arrows.model;

/**
 * 冷门条目
 */
public class BtCold extends BtFeed {
}
