/*
 * Checks that MailAuthenticator gives SMTP login credentials to JavaMail, using a GreenMail test
 * SMTP server that the rule starts fresh for each test. The send helper registers account tom with
 * password secret and turns on SMTP auth so the session asks the authenticator. It then sends one
 * message to the same address; the right password delivers it, and a wrong one makes the server
 * refuse the login.
 */
package com.jalrinor.mail;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailAuthenticatorTest {
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	private void send(String password) throws MessagingException {
		greenMail.setUser("tom@localhost", "tom", "secret");
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		props.put("mail.smtp.auth", "true");
		MimeMessage msg = new MimeMessage(Session.getInstance(props, new MailAuthenticator("tom", password)));
		msg.setFrom("tom@localhost");
		msg.setRecipients(Message.RecipientType.TO, "tom@localhost");
		msg.setSubject("hello");
		msg.setText("hello");
		Transport.send(msg);
	}

	@Test
	public void sendsWithLogin() throws Exception {
		send("secret");
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test(expected = AuthenticationFailedException.class)
	public void wrongPasswordRefused() throws Exception {
		send("wrong");
	}
}
