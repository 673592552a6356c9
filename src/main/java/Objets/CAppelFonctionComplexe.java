/*
 * Complex-valued function call. The argument is evaluated into a per-instance Complex buffer, and
 * the function then writes its result into the caller's out. Evaluation therefore allocates
 * nothing, and the argument's result never lands in the caller's out before the function reads it.
 */
package Objets;

import app.draw.AppException;
import app.draw.Complex;

public class CAppelFonctionComplexe extends CAppelFonction
{

   // nécessaire pour évaluer les fonctions complexes
   Complex buffer = new Complex();


   public CAppelFonctionComplexe()
   {}



   CAppelFonctionComplexe(CListeAction l, CCalculAncetre f, CCalculBase p)
   {
      super(l, f, p);
   }



   @Override
   public CCalculBase remapCopy(CListeAction in, CListeAction out)
   {
      CCalculBase paramC = argument.remapCopy(in, out);
      int index = in.indexOf(function);
      return new CAppelFonctionComplexe(out, (CCalculAncetre)out
         .get(index), paramC);
   }



   @Override
   void evaluateVector(boolean force, Complex out) throws AppException
   {
      // The buffer holds the argument's value only until applyFunctionInto reads it on the next
      // line.
      argument.evaluateVector(force, buffer);
      function.applyFunctionInto(force, buffer, out);
   }



   @Override
   void evaluateVectorAt(boolean force, Complex c1, Complex out)
      throws AppException
   {
      argument.evaluateVectorAt(force, c1, buffer);
      function.applyFunctionInto(force, buffer, out);
   }



   @Override
   public CCalculBase copy()
   {
      // Rebuilding through the constructor gives the copy a fresh buffer from the field
      // initializer.
      return new CAppelFonctionComplexe(action, function, argument.copy());
   }

}
