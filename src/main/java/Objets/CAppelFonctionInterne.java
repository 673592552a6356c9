/*
 * Composes two expression trees so that f receives g's value as its variable. Direct evaluation
 * computes g and passes the result to f.evaluateWith. evaluateWith sends the variable value into g
 * first, so f sees the variable only through g.
 */
package Objets;

import app.draw.AppException;

/**
 * CAppelFonctionInterne calcul correspondant à une
 * fonction f(g(x))
 */
public class CAppelFonctionInterne extends CCalculBase
{

   private CCalculBase f;
   private CCalculBase g;



   public CAppelFonctionInterne(CCalculBase outer, CCalculBase inner)
   {
      f = outer;
      g = inner;
   }



   @Override
   public double evaluate(boolean regenerate) throws AppException
   {
      // For example, if g evaluates to 3 and f is x*x, the result is 9.
      return f.evaluateWith(regenerate, g.evaluate(regenerate));
   }



   @Override
   public double evaluateWith(boolean regenerate, double value)
      throws AppException
   {
      // The outside value reaches only g; f receives g's result in its place.
      return f.evaluateWith(
         regenerate, g.evaluateWith(regenerate, value));
   }



   @Override
   public CCalculBase copy()
   {
      CCalculBase fCopy = f.copy();
      CCalculBase gCopy = g.copy();
      // Each part is copied separately, so the new node shares no tree with this one.
      return new CAppelFonctionInterne(fCopy, gCopy);
   }



   @Override
   public boolean isVariable()
   {
      // Variability is taken from the inner tree only, the one that receives the variable.
      return g.isVariable();
   }



   @Override
   public CCalculBase remapCopy(CListeAction in, CListeAction out)
   {
      return null;
   }

}
