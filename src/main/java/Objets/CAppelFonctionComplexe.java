package Objets;

import app.draw.AppException;
import app.draw.Complex;

/**
 * Function call evaluated on complex values, using a per-instance scratch buffer.
 */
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
   public CCalculBase remap(CListeAction in, CListeAction out)
   {
      CCalculBase paramC = argument.remap(in, out);
      int index = in.indexOf(function);
      return new CAppelFonctionComplexe(out, (CCalculAncetre)(CCalculAncetre)out
         .get(index), paramC);
   }



   @Override
   void evaluateInto(boolean force, Complex out) throws AppException
   {
      // The argument result goes into the shared buffer before the function reads it. One instance
      // must not run two evaluations at once.
      argument.evaluateInto(force, buffer);
      function.applyFunctionInto(force, buffer, out);
   }



   void evaluateComplexBetween(Complex c1, Complex out, boolean force)
      throws AppException
   {
      argument.evaluateBetween(force, c1, buffer);
      function.applyFunctionInto(force, buffer, out);
   }



   @Override
   public CCalculBase copy()
   {
      // The copy gets its own fresh buffer.
      return new CAppelFonctionComplexe(list, function, argument.copy());
   }

}
