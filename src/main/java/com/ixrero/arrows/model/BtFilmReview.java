package com.ixrero.arrows.model;

/**
 * 影评条目
 */
public class BtFilmReview extends BtFeed {
}
