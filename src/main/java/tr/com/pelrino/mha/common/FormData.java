/*
 * A plain holder that pairs a success flag with a string payload.
 */
package tr.com.pelrino.mha.common;

public class FormData {

	public boolean IsSuccess;
	public String Data;
}
