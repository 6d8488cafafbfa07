/*
 * Orders Floor objects for sorting, by level index when that works and by short name when reading
 * the level throws. Both comparisons return a difference or a sign in the usual Comparator sense.
 */
package com.calnevik.mapview.overlay;

import com.calnevik.endpoint.indooraendpoint.model.Floor;

import java.util.Comparator;

public class RoomComparator implements Comparator
{

	private int compareByLevel(Floor ff1, Floor ff2)
	{

		// Parent indexes are used only when both floors have a parent level; otherwise each
		// floor's own level index is compared.
		int l1 = ff1.getParentLevel() != null && ff2.getParentLevel() != null ? ff1.getParentLevel().getIndex() : ff1
			.getLevelIndex();

		int l2 = ff1.getParentLevel() != null && ff2.getParentLevel() != null ? ff2.getParentLevel().getIndex() : ff2
			.getLevelIndex();

		return l1 - l2;

	}

	private int compareByName(Floor ff1, Floor ff2)
	{

		String s1 = ff1.getShortName();
		String s2 = ff2.getShortName();

		Integer n1 = -1;
		Integer n2 = -1;

		Boolean s1IsNum;
		Boolean s2IsNum;

		try
		{
			n1 = Integer.valueOf(s1);
			s1IsNum = true;
		}
		catch (Exception ex)
		{
			s1IsNum = false;
		}

		try
		{
			n2 = Integer.valueOf(s2);
			s2IsNum = true;
		}
		catch (Exception ex)
		{
			s2IsNum = false;
		}

		// Numeric names compare by value, so 2 precedes 10. A non-numeric name precedes any
		// numeric one, so B precedes 3. Two non-numeric names compare as strings.
		if (s1IsNum && s2IsNum)
		{
			return n1 - n2;
		}
		else if (s1IsNum)
		{
			return 1;
		}
		else if (s2IsNum)
		{
			return -1;
		}
		else
		{
			return s1.compareTo(s2);
		}

	}

	public int compareRooms(Floor ff1, Floor ff2)
	{

		try
		{
			return compareByLevel(ff1, ff2);
		}
		catch (Exception ex)
		{
			return compareByName(ff1, ff2);
		}

	}

	@Override
	public int compare(Object o1, Object o2)
	{

		return compareRooms((Floor)o1, (Floor)o2);

	}

}
