package com.ixrero.arrows.model;

/**
 * 微信登录 EventBus 事件
 */
public class WeiXin {
}
