/*
 * Computes a^b for two sub-calculations, in real arithmetic through power and in complex
 * arithmetic through computePower. Both paths handle zero bases and zero exponents first, use
 * exact repeated multiplication for integer exponents in a small range, and fall back to exp/log
 * or Complex.power otherwise. Undefined cases such as 0^0 throw AppException. Three per-instance
 * Complex buffers hold intermediate values, so a single instance should not be evaluated in
 * overlapping calls.
 */
package Objets;

import app.draw.AppException;
import app.draw.Complex;

import app.file.DataReader;

import java.io.IOException;

public class CPuissance extends CCalculBase
{
  CCalculBase a, b;
   /**
    * Scratch values: aC and bC receive the operands, tempResult the positive power before
    * inversion.
    */
   Complex tempResult = new Complex();
   Complex aC = new Complex();
   Complex bC = new Complex();
  
  public CPuissance() {
  }

  public CPuissance(CListeAction action,
             CCalculBase a,CCalculBase b) {
    super(action);
    this.a=a;
    this.b=b;
  }

    @Override
    public CCalculBase remapCopy(CListeAction action,CListeAction newAction)
    {
	CCalculBase nc1=a.remapCopy(action,newAction);
	CCalculBase nc2=b.remapCopy(action,newAction);
	return new CPuissance(newAction,nc1,nc2);
    }

  @Override
  public void readFields(DataReader dataReader,CListeAction action) throws IOException {
    super.readFields(dataReader,action);
    a=(CCalculBase)dataReader.readObjectBase(action);
    b=(CCalculBase)dataReader.readObjectBase(action);
  }
  
    @Override
    public boolean usesElement(CElementBase element)
    {
	return a.usesElement(element) || b.usesElement(element);
    }

    @Override
    public boolean hasDependency(CElementBase element)
    {
	return a.hasDependency(element) || b.hasDependency(element);
    }

    @Override
    boolean isValid() {
      return a.isValid() && b.isValid();
    }

    public double power(boolean drawSave,double d1,double d2) throws AppException
    {
	// Zero base: 0^positive is 0 and 0^negative throws; the case 0^0 falls through to the next
	// test, which throws.
	if (d1==0 && d2!=0)
	    {
		if (d2>0) return 0;
		else throw new AppException();
	    }
	if (d2==0)
	    {
		if (d1==0) throw new AppException();
		else return 1;
	    }
	// Integer exponents from 1 to 255 use exact multiplication; 0 was handled above and larger or
	// negative integers fall through.
	if ((d2==Math.floor(d2) && d2>0 && d2<256))
	    return integerPower(d1,(int)d2);
	
	// A negative base allows only integer exponents; the sign follows parity, e.g. (-2)^-3: odd,
	// so -exp(-3·ln 2) = -0.125, and (-2)^0.5 throws.
	if (d1<0)
	    {
		if (d2==Math.floor(d2))
		    {
			if (d2==2*Math.floor(d2/2))
			    return Math.exp(d2*Math.log(Math.abs(d1)));
			else
			    return -Math.exp(d2*Math.log(Math.abs(d1)));
		    }
		else
		    throw new AppException();
	    }
	else
	    return Math.exp(d2*Math.log(d1));
    }

    // d1 to the power n (n at least 1) by repeated squaring, so the sign of a negative base follows
    // the parity of n.
    double integerPower(double d1,int n)
    {
	// Example 3^5: n=5 odd gives result=3, d1=9, n=2; n=2 gives d1=81, n=1; n=1 gives result=243,
	// n=0.
	double result=1;
	while (n>0)
	    {
		if (n%2!=0) result*=d1;
		d1*=d1;
		n>>=1;
	    }
	return result;
    }

    @Override
    public double evaluate(boolean drawSave) throws AppException
    {
	return power(drawSave,a.evaluate(drawSave),b.evaluate(drawSave));
    }

    @Override
    public double evaluateWith(boolean drawSave,double x) throws AppException
    {
	return power(drawSave,a.evaluateWith(drawSave,x),b.evaluateWith(drawSave,x));
    }

    // Puissance complexe base^exponent, rangee dans result
    void computePower(boolean drawSave,Complex base,Complex exponent,Complex result) throws AppException
    {
	// Zero is tested through the squared magnitude, so only an exact 0+0i counts.
	boolean baseZero=(base.magnitudeSquared()==0);

	if (exponent.magnitudeSquared()==0)
	    {
		if (baseZero)
		    throw new AppException();
		else
		    {
			result.real=1;
			result.imaginary=0;
		    }
		return ;
	    }
	// A zero base gives 0 only for a purely real positive exponent; an imaginary or non-positive
	// exponent throws after result was already set to 0.
	if (baseZero)
	    {
		result.real=0;
		result.imaginary=0;
		if (exponent.imaginary!=0)
		    throw new AppException();
		else
		    if (exponent.real>0)
			return ;
		    else
			throw new AppException();
	    }
	// Integer real exponents in (-256,256) use exact multiplication; negative ones compute
	// base^|n| into tempResult and then invert it, e.g. (1+i)^-2 = 1/(2i) = -0.5i.
	if (exponent.imaginary==0 && exponent.real==Math.floor(exponent.real))
	    if (exponent.real>0 && exponent.real<256) base.raisedToInteger((int)exponent.real,result);
	    else if (exponent.real<0 && exponent.real>-256)
		{
		    base.raisedToInteger(-(int)exponent.real,tempResult);
		    tempResult.invert(result);
		}
	    else
		base.power(exponent,result);
	else
	    base.power(exponent,result);
    }

    @Override
    void evaluateVector(boolean drawSave,Complex result) throws AppException
    {
	a.evaluateVector(drawSave,aC);
	b.evaluateVector(drawSave,bC);
	computePower(drawSave,aC,bC,result);
    }

    @Override
    void evaluateVectorAt(boolean drawSave,Complex cx,Complex result) throws AppException
    {
	a.evaluateVectorAt(drawSave,cx,aC);
	b.evaluateVectorAt(drawSave,cx,bC);
	computePower(drawSave,aC,bC,result);
    }

    @Override
    public boolean isVariable() {return a.isVariable() || b.isVariable();}

    @Override
    public CCalculBase copy() {
	return new CPuissance(action,a.copy(),b.copy());
    }
}
