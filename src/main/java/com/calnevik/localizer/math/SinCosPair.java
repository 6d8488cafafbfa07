package com.calnevik.localizer.math;

/**
 * 
 * Stores pre-calculated sin/cos values of an angle together with its index
 * 
 */
public class SinCosPair
{

   private long   index;
   private double angle;
   private double sin;
   private double cos;

   /**
    * Sin and cos are computed once here, treating the angle as radians as Math.sin and Math.cos
    * do.
    */
   public SinCosPair(long index, double angle)
   {
      this.index = index;
      this.angle = angle;
      this.sin = Math.sin(angle);
      this.cos = Math.cos(angle);
   }

   public double getCos()
   {
      return cos;
   }

   public double getSin()
   {
      return sin;
   }

   public long getIndex()
   {
      return index;
   }

}
