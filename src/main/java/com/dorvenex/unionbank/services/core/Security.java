package com.dorvenex.unionbank.services.core;

import com.dorvenex.unionbank.services.utils.PropertyReader;

/**
 * The credentials the bank's services are called with, as kept in the settings (service.username,
 * service.password): DES-encrypted, read through DesEncryptor.
 */
public class Security {

	private String serviceUserName;
	private String servicePassword;

	public static Security getBean() {
		Security bean = new Security();
		bean.serviceUserName = PropertyReader.read().get("service.username");
		bean.servicePassword = PropertyReader.read().get("service.password");
		return bean;
	}

	public String getServiceUserName() {
		return serviceUserName;
	}

	public String getServicePassword() {
		return servicePassword;
	}
}
