/*
 * In-memory flags marking like and full-load requests still running.
 */
package com.valritra.app.entity;

import lombok.Data;

/**
 * 
 * 帖子的动态维护信息
 */
@Data
public class PostDynamicStatus {
	private boolean likeActionInProgress = false;
	private boolean getCompletePostInProgress = false;
}
