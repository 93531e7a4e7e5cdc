/*
 * Maps the one-letter topic type codes N, H, V, B and E to enum constants. topicTypeFromString
 * reads only the first character, so "Hx" gives TOPIC_TYPE_HELP and an unknown letter gives
 * TOPIC_TYPE_NORMAL, while a null or empty string throws.
 */
package com.valritra.app.topic;

public enum TopicTypeEnum {
	TOPIC_TYPE_NORMAL,
	TOPIC_TYPE_HELP,
	TOPIC_TYPE_POLL,
	TOPIC_TYPE_BLOG,
	TOPIC_TYPE_ACTIVITY;

	public static final char TOPIC_TYPE_CHAR_NORMAL = 'N';
	public static final char TOPIC_TYPE_CHAR_BLOG = 'B';
	public static final char TOPIC_TYPE_CHAR_ACTIVITY = 'E';
	public static final char TOPIC_TYPE_CHAR_HELP = 'H';
	public static final char TOPIC_TYPE_CHAR_POLL = 'V';

	public static TopicTypeEnum topicTypeFromString(String type) {
		TopicTypeEnum tte;
		
		switch (type.charAt(0)) {
			case TOPIC_TYPE_CHAR_NORMAL:
				tte = TOPIC_TYPE_NORMAL;
				break;
			case TOPIC_TYPE_CHAR_HELP:
				tte = TOPIC_TYPE_HELP;
				break;
			case TOPIC_TYPE_CHAR_POLL:
				tte = TOPIC_TYPE_POLL;
				break;
			case TOPIC_TYPE_CHAR_BLOG:
				tte = TOPIC_TYPE_BLOG;
				break;
			case TOPIC_TYPE_CHAR_ACTIVITY:
				tte = TOPIC_TYPE_ACTIVITY;
				break;
			default:
				tte = TOPIC_TYPE_NORMAL;
		}
		
		return tte;
	}
}
