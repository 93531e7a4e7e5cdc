package com.valritra.app.event;

/**
 * 有操作导致绑定手机号码的改变
 */
public class BindingPhoneChangedEvent {
}
