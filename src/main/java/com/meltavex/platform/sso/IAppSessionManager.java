/*
 * Contract for keeping one sign-on ticket and its user in local storage under the PREF_NAME
 * preference file. It covers reading, saving, clearing and age checks. Implementations judge
 * validity by comparing the ticket creation time against TICKET_LIFETIME_MS.
 */
package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

public interface IAppSessionManager {

	public static final String TICKET_KEY = "renren_sso_config_tiket";

	@Deprecated
	public static final String CREATE_TIME_KEY = "renren_sso_config_create_time";
	
	/**
	 * Thirty days in milliseconds (2,592,000,000). The trailing 1000L makes the last
	 * multiplication long, since that result is beyond int range.
	 */
	public static final long TICKET_LIFETIME_MS = 30*24*60*60*1000L;
	
	public static final String PREF_NAME = "renren_sso_config";
	
	
	/** 获得ticket */
	@Deprecated
	public String getTicketString();
	
	public void saveTicket(Ticket ticket);
	
	public void saveUser(UserBasic user);
	
	public void updateTicket(Ticket ticket);
	
	public Ticket getTicket();
	
	public UserBasic getUserBasic();
	
	/**
	 * 清除session
	 */
	public void clearTicket();
	
	/**
	 * 获得ticket创建时间
	 * @return Long 时间
	 */
	public long getCreateTime();
	
	/**
	 * session是否有效
	 */
	public boolean isValid();
	
	@Deprecated
	public void storeTicket(String ticketString, long createTime);
	
	@Deprecated
	public void storeTicketAt(String ticketString, long createTime);
}
