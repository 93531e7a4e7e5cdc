package com.valritra.app.event;

/**
 * 删除联系人
 */
public class ContactDeletedEvent {
}
