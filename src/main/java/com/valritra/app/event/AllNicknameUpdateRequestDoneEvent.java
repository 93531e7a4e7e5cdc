package com.valritra.app.event;

/**
 * 所有更新用户昵称的请求完成事件
 */
public class AllNicknameUpdateRequestDoneEvent {
}
