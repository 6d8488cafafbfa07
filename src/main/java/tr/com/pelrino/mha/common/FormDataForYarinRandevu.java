/*
 * The Gson target for the tomorrow request in DailyBroadcastReciever, with the same shape as
 * FormDataForRandevu.
 */
package tr.com.pelrino.mha.common;

import java.util.List;

public class FormDataForYarinRandevu {

	public boolean IsSuccess;
	public List<RandevuBilgisi> Data;
}
