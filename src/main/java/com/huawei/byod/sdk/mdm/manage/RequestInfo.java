/*
 * Collects user and device details from callers and turns some of them into a JSON request body
 * for one of four request types. Callers fill the fields through the setters and then call
 * ToJsonStr with an action code. Only username, emei, deviceType and packageName reach the JSON;
 * the other fields are kept for the getters and toString. Cases 1 and 2 also read an XML file from
 * the app's files directory, so they need an instance built with a Context.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

public class RequestInfo {
	private String username;
	private String register_time;
	private String mac;
	private String emei;
	private String deviceType;
	private String device_name;
	private String app_name;
	private String app_version;
	private String clientVersion;
	private String last_login_time;
	private String curIP;
	/**
	 * Set only by the Context constructor. The no-arg constructor leaves it null, and ToJsonStr
	 * cases 1 and 2 then fail inside their try and return "{}".
	 */
	private Context context;
	/**
	 * Starts at -200 until a caller sets a state.
	 */
	private int device_state = -200;
	private String deviceID;
	private String data;
	private String packageName;
	/**
	 * Not written by ToJsonStr; case 3 puts a literal 4 in its XML instead.
	 */
	private int state;
	private boolean isRoot = false;
	private String carrieroperator;
	private String deviceCapactity;
	private String availableSpace;

	public boolean isRoot() {
		return isRoot;
	}

	public void setRoot(boolean isRoot) {
		this.isRoot = isRoot;
	}

	public String getCarrieroperator() {
		return carrieroperator;
	}

	public void setCarrieroperator(String carrieroperator) {
		this.carrieroperator = carrieroperator;
	}

	public String getDeviceCapactity() {
		return deviceCapactity;
	}

	public void setDeviceCapactity(String deviceCapactity) {
		this.deviceCapactity = deviceCapactity;
	}

	public String getAvailableSpace() {
		return availableSpace;
	}

	public void setAvailableSpace(String availableSpace) {
		this.availableSpace = availableSpace;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public RequestInfo(Context context) {
		this.context = context;
	}

	public RequestInfo() {

	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getEmei() {
		return emei;
	}

	public void setEmei(String emei) {
		this.emei = emei;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getLast_login_time() {
		return last_login_time;
	}

	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}

	public String getCurIP() {
		return curIP;
	}

	public void setCurIP(String curIP) {
		this.curIP = curIP;
	}

	public int getDevice_state() {
		return device_state;
	}

	public void setDevice_state(int device_state) {
		this.device_state = device_state;
	}

	@Override
	public String toString() {
		return "RequestInfo [username=" + username + ", register_time="
				+ register_time + ", mac=" + mac + ", emei=" + emei
				+ ", deviceType=" + deviceType + ", device_name=" + device_name
				+ ", app_name=" + app_name + ", app_version=" + app_version
				+ ", clientVersion=" + clientVersion + ", last_login_time="
				+ last_login_time + ", curIP=" + curIP + ", device_state="
				+ device_state + ", deviceID=" + deviceID + ", data=" + data
				+ ", packageName=" + packageName + ", state=" + state
				+ ", isRoot=" + isRoot + ", carrieroperator=" + carrieroperator
				+ ", deviceCapactity=" + deviceCapactity + ", availableSpace="
				+ availableSpace + "]";
	}

	/**
	 * Builds the JSON request body for the given request type
	 * (1 report, 2 query, 3 pause state update, 4 info query).
	 * 
	 * @param action request type
	 * @return the request as a JSON string
	 */
	public String ToJsonStr(int action) {
		// Keys are added one by one, and JSONObject.put drops the key when the value is null, so
		// unset fields are left out of the body rather than sent as null.
		JSONObject object = new JSONObject();
		String ret = "";
	
		// An action outside 1 to 4 matches no case, and the method returns "{}".
		switch (action) {

		case 1:
			try {
				File file = new File(context.getApplicationContext()
						.getFilesDir().getAbsolutePath()
						+ "/device_report.xml");
				// The file is read before any key is put, so if the read throws, the catch skips
				// every put and the body is "{}".
				ret = XMLController.fileToString(file, "UTF-8");
				
				object.put("action", "appinforofmdm");
				object.put("operationtype", "mdmappinfo");
				// computerCode and emei carry the same value.
				object.put("computerCode", getEmei());
				object.put("username", getUsername());
				object.put("emei", getEmei());
				object.put("deviceType", getDeviceType());
				object.put("strategy", ret);
			} catch (Exception e) {
				Log.e("report_mdm", "e:" + e.toString());
				e.printStackTrace();
			}
			break;

		case 2:
			try {
				
				File file = new File(context.getApplicationContext()
						.getFilesDir().getAbsolutePath()
						+ "/device_query_report.xml");
				// Same order as case 1, so a throw here also leaves the body empty; the strategy
				// holds the query report file's text instead of the device report's.
				ret = XMLController.fileToString(file, "UTF-8");

				object.put("username", getUsername());
				object.put("emei", getEmei());
				object.put("deviceType", getDeviceType());
				object.put("operationtype", "mdmquerystate");
				object.put("action", "appinforofmdm");
				object.put("strategy", ret);
			} catch (Exception e) {
				Log.e("report_mdm", "e:" + e.toString());
				e.printStackTrace();
			}
			break;
			
		case 3:
			// The strategy is built inline rather than read from a file. For packageName
			// "com.example.app" it is <info
			// id="id"><packagename>com.example.app</packagename><state>4</state></info>, and a
			// null package name is joined in as the text null.
			try {
				ret = "<info id=\"id\">" + "<packagename>" + getPackageName()
						+ "</packagename>" + "<state>" + 4
						+ "</state>" + "</info>";
				object.put("username", getUsername());
				object.put("deviceType", getDeviceType());
				object.put("emei", getEmei());
				object.put("action", "updatebyodstate");
				object.put("strategy", ret);
			} catch (Exception e) {
				Log.e("report_mdm", "e:" + e.toString());
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				object.put("username", getUsername());
				object.put("deviceType", getDeviceType());
				object.put("emei", getEmei());
				// The only request with no strategy key, so it sends just the three identity
				// fields and the action.
				object.put("action", "getbyodinfo");
			} catch (Exception e) {
				Log.e("report_mdm", "e:" + e.toString());
				e.printStackTrace();
			}
			break;
		}
		// ret only feeds the strategy key; the returned string is always the JSON object, which is
		// "{}" when nothing was put.
		return object.toString();
	}

}
