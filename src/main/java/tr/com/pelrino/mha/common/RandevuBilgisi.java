/*
 * One entry of the Randevu response lists: a numeric id plus three strings. Gson fills them by
 * field name.
 */
package tr.com.pelrino.mha.common;

public class RandevuBilgisi {

	public long RandevuId;
	public String DoktorAdi;
	public String BirimAdi;
	public String Saat;
}
