/*
 * Key and value pair that BaseServiceCaller turns into one request body field. The constructor
 * chosen decides which value is filled. The String form fills value, and the int form fills
 * intValue and leaves value null. Only the boolean form sets isBool, which makes the JSON path
 * send boolValue as a JSON boolean instead of value.
 */
package com.lorletia.asynctasks;

public class ServiceHeaderDTO {
	private String key;
	private String value = null;
	private int intValue;
	private String callToken;
	private boolean boolValue;
	
	/**
	 * Decides whether boolValue or value is written when the JSON body is built; setBool can
	 * change it after construction.
	 */
	private boolean isBool;

	public ServiceHeaderDTO(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	public ServiceHeaderDTO(String key, int value) {
		super();
		this.key = key;
		this.setIntValue(value);
	}
	
	public ServiceHeaderDTO(String key, boolean value) {
		super();
		this.key = key;
		this.setBoolValue(value);
		this.isBool = true;
	}
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getIntValue() {
		return intValue;
	}

	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}
	
	public String getCallToken() {
		return callToken;
	}

	public void setCallToken(String callToken) {
		this.callToken = callToken;
	}

	public boolean isBoolValue() {
		return boolValue;
	}

	public void setBoolValue(boolean boolValue) {
		this.boolValue = boolValue;
	}

	public boolean isBool() {
		return isBool;
	}

	public void setBool(boolean isBool) {
		this.isBool = isBool;
	}

}
