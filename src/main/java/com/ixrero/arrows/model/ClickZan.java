package com.ixrero.arrows.model;

import org.xutils.db.annotation.Table;

/**
 * 推荐点赞记录
 */
@Table(name = "ClickZan")
public class ClickZan extends ClickZanBase {
}
