/*
 * Mutable holder for a notification's subject and body text; both stay null until their setters
 * run.
 */
package com.calnevik.sdk.pojo;

public class Notification {

	private String body;
	private String subject;

	public String getBody() {
		return body;
	}

	public String getSubject() {
		return subject;
	}

	public void setBody(final String body) {
		this.body = body;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}

}
