package com.ixrero.arrows.model;

import org.xutils.db.annotation.Table;

/**
 * 冷门点赞记录
 */
@Table(name = "ClickZanClod")
public class ClickZanClod extends ClickZanBase {
}
