package com.fenbetia;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Various statistical calculations.
 */
public final class Stats
{
	//  Not instantiable.
	private Stats()
	{
	}
	
	/**
	 * Returns the midpoint between two numbers.
	 * 
	 * @param a first number
	 * @param b second number
	 * @return the midpoint
	 */
	public static double midpoint(double a,
								  double b)
	{
		return (a + b) / 2;
	}

	/**
	 * Returns a number clamped to a given range.
	 * 
	 * @param value value to be clamped
	 * @param min minimum for range
	 * @param max maximum for range
	 * @return value clamped to the range
	 */
	public static double clamp(double value,
							   double min,
							   double max)
	{
		assert min <= max;
		
		return Math.max(min, Math.min(value, max));
	}
	
	/**
	 * Returns the sum of a collection of numbers.
	 * 
	 * @param x collection of numbers
	 * @return sum of numbers
	 */
	public static double sum(Collection<? extends Number> x)
	{
		double sum = 0.0;
		for (Number y : x)
		{
			sum += y.doubleValue();
		}

		return sum;
	}
	
	/**
	 * Returns the median of a non-zero collection of numbers.
	 * 
	 * @param x non-zero collection of numbers
	 * @return median of numbers
	 */
	public static double median(List<Double> x)
	{
		int count = x.size();
		assert x.size() > 0;

		Collections.sort(x);
		
		double medianLow = x.get((count - 1) / 2);
		if (count % 2 == 1)
		{
			//  odd number
			return medianLow;
		}
		else
		{
			//  even number
			double medianHigh = x.get(count / 2);
			return 0.5 * (medianLow + medianHigh);
		}		
	}

	/**
	 * Computes the weighted average of a pair of collections of numbers.
	 * 
	 * @param x first collection of numbers
	 * @param w second collection of weights for the first collection
	 * @return the weighted average, or null if the sum of the weights is zero
	 */
	public static <T extends Number> Double weightedAverage(Collection<T> x,
															Collection<T> w)
	{
		Iterator<T> i = w.iterator();
		double sumProduct = 0.0;
		for (T m : x)
		{
			assert i.hasNext();
			T n = i.next();
			sumProduct += m.doubleValue() * n.doubleValue();
		}
		
		double weightSum = Stats.sum(w);
		if (weightSum == 0.0)
		{
			return null;
		}
		else
		{
			return sumProduct / weightSum;
		}
	}

	/**
	 * Computes the arithmetic average of a non-zero collection of numbers.
	 * 
	 * @param x collection of numbers
	 * @return the average
	 */
	public static double mean(Collection<? extends Number> x)
	{
		return sum(x) / x.size();
	}

	/**
	 * Computes the variance of a collection of numbers.
	 * 
	 * @param x collection of numbers
	 * @return variance of the numbers, or null if the collection is empty
	 */
	public static Double variance(Collection<? extends Number> x)
	{
		if (x.size() == 0)
		{
			return null;
		}
		
		long samples = 0;
		double mean = 0.0;
		double s = 0.0;
		for (Number y : x)
		{
			double z = y.doubleValue();
			++samples;
			double mean2 = mean + (z - mean) / samples;
			s += (z - mean) * (z - mean2);
			mean = mean2;
		}

		return s / samples;
	}
}
