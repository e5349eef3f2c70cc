/*
 * Gives JavaMail a fixed user name and password whenever a mail session asks for authentication.
 */
package com.jalrinor.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 简单的邮件账户验证
 * 
 */
public class MailAuthenticator extends Authenticator {
	String userName = null;
	String password = null;

	public MailAuthenticator(String username, String password) {
		this.userName = username;
		this.password = password;
	}
	
	/**
	 * Builds a new PasswordAuthentication from the stored pair on each call.
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
