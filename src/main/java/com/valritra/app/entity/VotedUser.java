package com.valritra.app.entity;

import java.util.List;

import lombok.Data;

/**
 * 投票的用户。
 */
@Data
public class VotedUser {

	/**
	 * 投票选项索引。
	 */
	private int index;

	/**
	 * 投票的用户。
	 */
	private List<User> users;
}
