/*
 * Collects the results of one network diagnosis request as public string fields and turns them
 * into a flat JSON object in toString. Every field starts as an empty string, so an unset field
 * still appears in the JSON with the value "" rather than being left out. The JSON keys come from
 * the private constants, which are short lowercase names that differ from the field names, so
 * anyone reading the produced text must go by the constants, not the fields.
 */
package com.meltavex.networkdetection.detectlog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络诊断请求的日志内容
 *
 */

public class DetectLog {
	/**
	 * Defaulting to "" keeps the key in the JSON; if null is assigned to a public field,
	 * org.json's put removes that key instead of writing a value.
	 */
	public	String	uid							= "";// 用户id
	public	String	internetIp					= "";// 内网ip
	public	String	isp							= "";//运营商
	public	String	networkEnvironment			= "";//网络环境
	public	String	internetDns					= "";// 内网dns
	public	String	externalIp1					= "";// 外网ip1
	public	String	externalDns1				= "";// 外网ip1经过的dns
	public	String	externalIp2					= "";// 外网ip2
	public	String	externalDns2				= "";// 外网ip2经过的dns
	public	String	url				= "";// 测试的url
	public	String	code							= "";// 返回状态码
	public	String	contentLength				= "";// 返回json长度
	public	String	time							= "";// 请求时间
	public	String	agent							= "";// 客户端系统信息
	private	String	ping							= "";// ping结果
	private	String	tracert							= "";// tracert结果
	public	String	version							= "";// 版本号
	public	String	failTime                        = "";//失败次数
	public	String  accessPoint                      = "";//wifi名/apn接入点
	private	String	stringA;
	private	String	stringB;
	/**
	 * Key constants give the JSON name used for each field; changing one renames that key in every
	 * serialized record.
	 */
	private	static	final	String	UID								= "uid";
	private	static	final	String	VERSION							= "version";
	private	static	final	String	KEY_IIP									= "iip";
	private	static	final	String	KEY_ISP									= "isp";
	private	static	final	String	KEY_NETWORK_ENVIRONMENT					= "networkenvironment";
	private	static	final	String	KEY_IDNS								= "idns";
	private	static	final	String	KEY_EIP1								= "eip1";
	private	static	final	String	KEY_EDNS1								= "edns1";
	private	static	final	String	KEY_EIP2								= "eip2";
	private	static	final	String	KEY_EDNS2								= "edns2";
	private	static	final	String	URL										= "url";
	private	static	final	String	KEY_CODE								= "code";
	private	static	final	String	KEY_CLENGTH							    = "clength";
	private	static	final	String	TIME									= "time";
	private	static	final	String	KEY_AGENT							    = "agent";
	private	static	final	String	KEY_RESOLVE							    = "resovle";
	private	static	final	String	KEY_PING						    	= "ping";
	private	static	final	String	KEY_TRACERT						    	= "tracert";
	private	static	final	String	KEY_TARGET						    	= "target";
	private	static	final	String	KEY_FAIL_TIME						    = "failtime";
	private	static	final	String	KEY_ACCESS_POINT						= "accesspoint";

	/**
	 * Returns JSON text rather than a readable dump; ping and tracert are written from the private
	 * fields and all other keys from the public ones.
	 */
	public String toString() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(UID, uid);
			object.put(KEY_IIP, internetIp);
			object.put(KEY_IDNS, internetDns);
			object.put(KEY_EIP1, externalIp1);
			object.put(KEY_EDNS1, externalDns1);
			object.put(KEY_EIP2, externalIp2);
			object.put(KEY_EDNS2, externalDns2);
			object.put(KEY_NETWORK_ENVIRONMENT, networkEnvironment);
			object.put(KEY_ISP, isp);
			object.put(KEY_AGENT, agent);
			object.put(VERSION,version);
			object.put(KEY_PING,ping);
			object.put(KEY_TRACERT,tracert);
			object.put(URL,url);
			object.put(KEY_CODE,code);
			object.put(TIME,time);
			object.put(KEY_CLENGTH,contentLength);
			object.put(KEY_FAIL_TIME,failTime);
			object.put(KEY_ACCESS_POINT,accessPoint);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// object is non-null once the constructor has run, so after a failed put the partly filled
		// JSON is still returned; "" is returned only if object was never assigned.
		return object == null ? "" : object.toString();
	}
}
