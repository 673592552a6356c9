/*
 * Mutable complex number whose arithmetic and elementary functions write into a caller-supplied
 * result z3 instead of returning a new object. The trigonometric and hyperbolic functions are all
 * built on exponentiate, and the drawMode they pass down chooses whether an angle is read in
 * radians (0) or degrees (any other value). Whether z3 may be the same object as this or an
 * operand depends on whether a method still reads its inputs after it starts writing z3.
 */
package app.draw;

public class Complex
{
   public double real;
   public double imaginary;
   
   public Complex() {}

   public Complex(double real, double imaginary)
   {
      this.real = real;
      this.imaginary = imaginary;
   }

   public Complex(Complex z)
   {
      real = z.real;
      imaginary = z.imaginary;
   }

   public void set(double r, double i)
   {
	   real = r;
	   imaginary = i;
   }

   public void copyFrom(Complex z)
   {
      real = z.real;
      imaginary = z.imaginary;
   }

   /**
    * Flags NaN or infinite parts, such as invert, divide or tangent produce when their denominator
    * is zero.
    */
   public boolean isInvalid()
   {
      if (Double.isNaN(real) || Double.isInfinite(real)) return true;
      if (Double.isNaN(imaginary) || Double.isInfinite(imaginary)) return true;
      return false;
   }

   //drawMode 0 returns radians, any other value degrees
   public double argument(int drawMode)
   {
      double result = 0.0;
      // 0 + 0i takes this branch and falls into the else, yielding -π/2.
      if (real == 0.0)
      {
         if (imaginary > 0.0)
         {
            result = Math.PI / 2.0;
         }
         else
         {
            //don't care whether imaginary is zero or not
            result = -(Math.PI / 2.0);
         }
      }
      else
      {
         double ratio = imaginary / real;
         if (real > 0.0)
         {
            result = Math.atan(ratio);
         }
         else //real < 0.0
         {
            // Splitting on the sign of imaginary keeps the result in (-π, π]: -1 - i gives atan(1)
            // - π = -3π/4, and -1 + 0i gives π.
            if (imaginary >= 0.0)
            {
               result = Math.atan(ratio) + Math.PI;
            }
            else
            {
               result = Math.atan(ratio) - Math.PI;
            }
         }
      }
      if (drawMode == 0)
      {
         return result;
      }
      else
      {
         return result * 57.29577951308232;
      }
   }

   public double magnitude()
   {
      return Math.sqrt(real * real + imaginary * imaginary);
   }

   public void add(Complex z, Complex z3) //allows overlap with *this and z
   {
      z3.real = real + z.real;
      z3.imaginary = imaginary + z.imaginary;
   }

   public void subtract(Complex z, Complex z3) //allows overlap
   {
      z3.real = real - z.real;
      z3.imaginary = imaginary - z.imaginary;
   }

   /**
    * z3 must not be this or z, because z3.real is written before the imaginary line reads real and
    * z.real.
    */
   public void multiply(Complex z, Complex z3)
   {
      z3.real = real * z.real - imaginary * z.imaginary;
      z3.imaginary = real * z.imaginary + z.real * imaginary;
   }

   public double magnitudeSquared()
   {
      return real * real + imaginary * imaginary;
   }

   public void invert(Complex z3) //allows overlap with *this
   {
      // A zero value makes magnitudeSquared 0, so both parts come out infinite or NaN.
      double magnitudeSquared = magnitudeSquared();
      z3.real = real / magnitudeSquared;
      z3.imaginary = -imaginary / magnitudeSquared;
   }

   /**
    * Multiplies this by the conjugate of z and divides by |z|^2; as in multiply, z3 must not be
    * this or z.
    */
   public void divide(Complex z, Complex z3)
   {
      double otherSquared = z.magnitudeSquared();
      z3.real = (real * z.real + imaginary * z.imaginary) / otherSquared;
      z3.imaginary = (z.real * imaginary - real * z.imaginary) / otherSquared;
   }

   //drawMode 0 takes the imaginary part as radians, any other value as degrees
   public void exponentiate(int drawMode, Complex z3)
   {
      // Computes e^real times (cos, sin) of imaginary; z3 must not be this, since z3.real is
      // written before the imaginary line reads real.
      if (drawMode == 0)
      {
         z3.real = Math.exp(real) * Math.cos(imaginary);
         z3.imaginary = Math.exp(real) * Math.sin(imaginary);
      }
      else
      {
         z3.real = Math.exp(real) * Math.cos(imaginary
            * 0.017453292519943295);
         z3.imaginary = Math.exp(real) * Math.sin(imaginary
            * 0.017453292519943295);
      }
   }

   public void sine(int drawMode, Complex z3)
   {
      Complex i = null;
      Complex negI = null;
      Complex eToI = null;
      Complex eToNegI = null;
      Complex diff = null;
      // i holds iz = (-imaginary, real) and negI holds -iz; in degree mode only the real part of z
      // is converted, because exponentiate converts just the imaginary part of iz.
      i = new Complex(-imaginary, real);
      negI = new Complex(imaginary, -real);
      eToI = new Complex();
      i.exponentiate(drawMode, eToI);
      eToNegI = new Complex();
      negI.exponentiate(drawMode, eToNegI);
      diff = null;
      diff = new Complex();
      eToI.subtract(eToNegI, diff);
      // Dividing diff by 2i turns a + bi into b/2 - (a/2)i, which gives sin z = (e^{iz} - e^{-iz})
      // / 2i; z3 is written only from temporaries, so it may be this.
      z3.real = 0.5 * diff.imaginary;
      z3.imaginary = -0.5 * diff.real;
      i = null;
      negI = null;
      eToI = null;
      eToNegI = null;
      diff = null;
   }

   /**
    * Computes cos z = (e^{iz} + e^{-iz}) / 2, with the same degree handling as sine.
    */
   public void cosine(int drawMode, Complex z3)
   {
      Complex i = null;
      Complex negI = null;
      Complex eToI = null;
      Complex eToNegI = null;
      Complex sum = null;
      i = new Complex(-imaginary, real);
      negI = new Complex(imaginary, -real);
      eToI = new Complex();
      i.exponentiate(drawMode, eToI);
      eToNegI = new Complex();
      negI.exponentiate(drawMode, eToNegI);
      sum = null;
      sum = new Complex();
      eToI.add(eToNegI, sum);
      z3.real = 0.5 * sum.real;
      z3.imaginary = 0.5 * sum.imaginary;
      i = null;
      negI = null;
      eToI = null;
      eToNegI = null;
      sum = null;
   }

   public void tangent(int drawMode, Complex z3)
   {
      Complex iz = null;
      Complex e2iz = null;
      Complex numerator = null;
      Complex denominator = null;
      Complex result = null;
      // Builds 2iz for tan z = -i (e^{2iz} - 1) / (e^{2iz} + 1); the denominator is zero when
      // e^{2iz} equals -1.
      iz = new Complex(-2.0 * imaginary, 2.0 * real);
      e2iz = new Complex();
      iz.exponentiate(drawMode, e2iz);
      numerator = new Complex(e2iz.real - 1.0, e2iz.imaginary);
      denominator = new Complex(e2iz.real + 1.0, e2iz.imaginary);
      result = new Complex();
      numerator.divide(denominator, result);
      z3.set(result.imaginary, -result.real);//z3 = -i * result
      iz = null;
      e2iz = null;
      numerator = null;
      denominator = null;
      result = null;
   }

   /**
    * Computes sinh z = (e^z - e^{-z}) / 2; here exponentiate acts on z itself, so in degree mode
    * the imaginary part of z is read as degrees.
    */
   public void sinh(int drawMode, Complex z3)
   {
      Complex negZ = null;
      Complex eToZ = null;
      Complex eToNegZ = null;
      negZ = new Complex(-real, -imaginary);
      eToZ = new Complex();
      exponentiate(drawMode, eToZ);
      eToNegZ = new Complex();
      negZ.exponentiate(drawMode, eToNegZ);
      eToZ.subtract(eToNegZ, z3);
      z3.real /= 2.0;
      z3.imaginary /= 2.0;
      negZ = null;
      eToZ = null;
      eToNegZ = null;
   }

   public void cosh(int drawMode, Complex z3)
   {
      Complex negZ = null;
      Complex eToZ = null;
      Complex eToNegZ = null;
      negZ = new Complex(-real, -imaginary);
      eToZ = new Complex();
      exponentiate(drawMode, eToZ);
      eToNegZ = new Complex();
      negZ.exponentiate(drawMode, eToNegZ);
      eToZ.add(eToNegZ, z3);
      z3.real /= 2.0;
      z3.imaginary /= 2.0;
      negZ = null;
      eToZ = null;
      eToNegZ = null;
   }

   public void tanh(int drawMode, Complex z3)
   {
      Complex z2 = null;
      Complex e2z = null;
      Complex numerator = null;
      Complex denominator = null;
      z2 = new Complex(2.0 * real, 2.0 * imaginary);
      e2z = new Complex();
      z2.exponentiate(drawMode, e2z);
      numerator = new Complex(e2z.real - 1.0, e2z.imaginary);
      denominator = new Complex(e2z.real + 1.0, e2z.imaginary);
      // numerator and denominator are fresh objects, so z3 may be this.
      numerator.divide(denominator, z3);
      z2 = null;
      e2z = null;
      numerator = null;
   }
   
   public void logarithm(int drawMode, Complex z3) //drawMode selects radians or
   {                                               //degrees for the argument
      z3.real = Math.log(magnitude());
      z3.imaginary = argument(drawMode);
   }

   public void power(Complex z, Complex z3) //always works in radians
   {
      Complex ln = null;
      Complex mult = null;
      ln = new Complex();
      // Computes this^z as exp(z * ln this), using the argument in (-π, π]; only temporaries feed
      // z3, so z3 may be this or z.
      logarithm(0, ln);
      mult = new Complex();
      z.multiply(ln, mult);
      mult.exponentiate(0, z3);
      ln = null;
      mult = null;
   }

   /**
    * Binary exponentiation over only the low eight bits of n, that is n & 0xFF: n = 256 gives 1
    * and n = -1 gives z^255.
    */
   public void raisedToInteger(int n, Complex z3)
   {
      Complex zRaised = null;
      double temp = 0.0;
      int i = 0;
      int binaryBag = 0;
      // z3 is reset to 1 before this is copied into zRaised, so z3 must not be this.
      z3.real = 1.0;
      z3.imaginary = 0.0;
      zRaised = new Complex(real, imaginary);
      binaryBag = 0x080;
      i = 7;
      // Finds the highest set bit among bits 7 down to 0 and leaves its index in i, or -1 when
      // none is set, so the loop below skips leading zero bits.
      while (binaryBag != 0 && (binaryBag & n) == 0) //as long as the nth bit is zero
      {
         binaryBag >>= 1;  //shift right
         i--;    //reduce the ceiling on how many multiplications to do
      }
      // Square-and-multiply: for n = 5 (binary 101), bit 0 sets z3 = z, zRaised becomes z^2 then
      // z^4, and bit 2 multiplies in z^4 to give z^5.
      for (int bit = 0; bit <= i; bit++)
      {
         if (n % 2 != 0) //n is odd
         {
            // temp holds the new real part so that the imaginary line still reads the old z3.real.
            temp = z3.real * zRaised.real - z3.imaginary * zRaised.imaginary;
            z3.imaginary = z3.real * zRaised.imaginary + z3.imaginary * zRaised.real;
            z3.real = temp;
         }
         n >>= 1; //shift bits to the right
         temp = zRaised.real * zRaised.real -
            zRaised.imaginary * zRaised.imaginary;
         zRaised.imaginary = 2.0 * zRaised.real * zRaised.imaginary;
         zRaised.real = temp;
      }
      zRaised = null;
   }
}
