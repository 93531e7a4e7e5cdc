/*
 * Topic subclass for votes; toString always returns a fixed text, not field values.
 */
package com.valritra.app.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 投票。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VoteTopic extends Topic {

	@Override
	public String toString() {

		return "VoteTopic()";
	}
}
