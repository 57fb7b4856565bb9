/*
 * Carries one of fourteen codes, 0 to 13, for discussion fetch and send and for two kinds of vote,
 * along with an int argument, an id and a Message.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class SingleGameDiscussEventUi {
	public static final int FAILURE_SINGLEGAME_DISCUSS_GET_INT = 0;
	public static final int FAILURE_SINGLEGAME_DISCUSS_SEND_INT = 1;
	public static final int FAILURE_SINGLEGAME_VOTE_RQ_INT = 2;
	public static final int FAILURE_SINGLEGAME_VOTE_SF_INT = 3;
	public static final int FAILURE_NODATE = 4;
	public static final int SUCCESS_CANT_DISCUSS = 5;
	public static final int SUCCESS_GET_DISCUSS = 6;
	public static final int SUCCESS_SEND_DISCUSS = 7;
	public static final int SUCCESS_SEND_DISCUSS_FAIL = 8;
	/**
	 * Vote results come in success/failure pairs: RQ at 9–10 and SF at 11–12. These match the
	 * request failures at 2 and 3.
	 */
	public static final int VOTE_RQ_SUCCESS = 9;
	public static final int VOTE_RQ_FAILURE = 10;
	public static final int VOTE_SF_SUCCESS = 11;
	public static final int VOTE_SF_FAILURE = 12;
	public static final int FAILURE_RETURN_3 = 13;

	public int arg;
	public int type;
	public Message msg;
	public int id;

}
