/*
 * The constant order fixes the ordinals: download is 0, search is 1, me is 2.
 */
package com.ixrero.arrows.enums;

/**
 * 主界面的三个页面
 */
public enum NewFragmentEnum {
    download, search, me
}
