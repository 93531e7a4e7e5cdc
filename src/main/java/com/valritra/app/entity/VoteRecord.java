/*
 * Maps one cast vote to the voterecord table through ORMLite; the user is a foreign reference,
 * while the topic and the chosen option are plain int columns.
 */
package com.valritra.app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投票记录。
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "voterecord")
public class VoteRecord {

	@DatabaseField(generatedId = true)
	private long id;

	/**
	 * 投票时间。
	 */
	@DatabaseField
	private Date date;

	/**
	 * 投票人。
	 */
	@DatabaseField(foreign = true)
	private User user;

	/**
	 * 选择的选项。
	 */
	@DatabaseField
	private int vote;

	/**
	 * 投票留言。
	 */
	@DatabaseField
	private String text;

	/**
	 * 所属话题。
	 */
	@DatabaseField
	private int topic;
}
