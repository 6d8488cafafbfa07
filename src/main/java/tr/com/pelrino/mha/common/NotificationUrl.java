/*
 * A plain holder that pairs a string Id with a Url string.
 */
package tr.com.pelrino.mha.common;

public class NotificationUrl {

	public String Id;
	public String Url;
}
