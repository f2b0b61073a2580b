package com.ixrero.arrows.model;

import org.xutils.db.annotation.Table;

/**
 * 影评点赞记录
 */
@Table(name = "ClickZanFilm")
public class ClickZanFilm extends ClickZanBase {
}
