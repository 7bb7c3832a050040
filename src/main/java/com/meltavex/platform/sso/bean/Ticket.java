/*
 * Serializable holder of a ticket string and its creation time in milliseconds. PrefTicketManager
 * hex-serializes these objects into preferences, so changing the fields changes what is stored.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

public class Ticket implements Serializable {

	private static final long serialVersionUID = -9082074119637179410L;

	private String ticket;

	private Long createTime;

	public final String getTicketString() {
		return ticket;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

}
