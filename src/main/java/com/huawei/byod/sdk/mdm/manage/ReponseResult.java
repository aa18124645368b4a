/*
 * Holds a server reply parsed from JSON text. getReponseResult reads a fixed set of keys into a
 * new instance through its setters, and callers then read the values through the getters. Parsing
 * is lenient: a missing key stops the remaining string fields, a bad package size becomes 4096,
 * and text that is not JSON gives an instance with default fields.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.util.Log;

import org.json.JSONObject;

public class ReponseResult {
	private static final String LOG_TAG = "ReponseResult";
	private String msgcode;
	private String updateUrl;
	private double packageSize;
	private String resultDesc;
	private String clientVersion;
	private String action;
	private String apendData;
	private String regFlag;
	private String appGroup;
	private String reponseStr;
	/**
	 * Starts as an empty string, so an instance whose parse stopped early returns "" rather than
	 * null for the package name.
	 */
	private String packageName = "";
	private String cnexplain;
	private String enexplain;
	/**
	 * Numeric form of msgcode and set only by setMsgcode; it stays 0, or keeps its previous value,
	 * when the code is not an integer.
	 */
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setMsgcode(String strData) {
		this.msgcode = strData;
		try {
			this.resultCode = Integer.parseInt(strData);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public String getMsgcode() {
		return msgcode;
	}

	public void setUpdateUrl(String strData) {
		this.updateUrl = strData;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setPackageSize(double size) {
		this.packageSize = size;
	}

	public double getPackageSize() {
		return packageSize;
	}

	public void setResultDesc(String strData) {
		this.resultDesc = strData;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setClientVersion(String strData) {
		this.clientVersion = strData;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setAction(String strData) {
		this.action = strData;
	}

	public String getAction() {
		return action;
	}

	public void setApendData(String strData) {
		this.apendData = strData;
	}

	public String getApendData() {
		return apendData;
	}

	public void setRegFlag(String strData) {
		this.regFlag = strData;
	}

	public String getRegFlag() {
		return regFlag;
	}

	public void setAppGroup(String strData) {
		this.appGroup = strData;
	}

	public String getAppGroup() {
		return appGroup;
	}

	@Override
	public String toString() {
		return reponseStr;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCnexplain() {
		return cnexplain;
	}

	public void setCnexplain(String cnexplain) {
		this.cnexplain = cnexplain;
	}

	public String getEnexplain() {
		return enexplain;
	}

	public void setEnexplain(String enexplain) {
		this.enexplain = enexplain;
	}

	/**
	 * The raw text is stored on the instance this is called on, while the parsed fields go into a
	 * new instance that is returned, so only the receiver's toString gives back the raw reply.
	 */
	public ReponseResult getReponseResult(String strResult) {
		reponseStr = strResult;
		ReponseResult result = new ReponseResult();
		JSONObject object;
		try {
			object = new JSONObject(strResult);
			double value = 0.0;
			String strSize = "0";
			// Keys are read in this order, and getString throws on the first missing one, which
			// skips every later setter. For example, a reply without "packageSize" keeps strSize
			// at "0", and the check below turns that into 4096.
			try {
				result.setMsgcode(object.getString("msgCode"));
				result.setAction(object.getString("action"));
				result.setClientVersion(object.getString("clientVersion"));
				result.setResultDesc(object.getString("resultDesc"));
				result.setUpdateUrl(object.getString("updateUrl"));
				strSize = object.getString("packageSize");
				result.setApendData(object.getString("data"));
				result.setPackageName(object.getString("packageName"));
				result.setCnexplain(object.getString("cnexplain"));
				result.setEnexplain(object.getString("enexplain"));
			} catch (Exception e) {
				Log.d("su0052","e:[getReponseResult]:"+e.toString());
				e.printStackTrace();
				result.setCnexplain("");
				result.setEnexplain("");
			}
			if (null != strSize) {
				try {
					value = Double.valueOf(strSize);
				} catch (NumberFormatException e) {
					value = 4096;
				}
				if (value <= 0) {
					value = 4096;
				}
				result.setPackageSize(value);
			}
			// This read sits outside the inner try, so a missing "data" key throws to the outer
			// catch; packageSize has already been set by then.
			result.setApendData(object.getString("data")); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

}
