package com.valritra.app.event;

/**
 * 清除缓存数据成功之后的事件
 */
public class ClearCacheDoneEvent {
}
