package com.valritra.app.event;

/**
 * 添加一个联系人的事件
 */
public class ContactAddedEvent {
}
