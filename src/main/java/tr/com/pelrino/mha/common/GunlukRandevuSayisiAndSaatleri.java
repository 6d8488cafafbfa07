/*
 * Pairs a count with a list of time strings. The list is created empty, never null, on
 * construction.
 */
package tr.com.pelrino.mha.common;

import java.util.ArrayList;
import java.util.List;

public class GunlukRandevuSayisiAndSaatleri {

	public int GunlukRandevuSayisi;
	public List<String> GunlukRandevuSaatleri = new ArrayList<String>();
}
