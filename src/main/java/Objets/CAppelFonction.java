/*
 * Applies a function element to an argument expression. evaluate computes the argument and passes
 * the number to function.applyFunction; evaluateWith first evaluates the argument at the given
 * variable value. Validity and dependencies combine both parts, while variability comes from the
 * argument only. remapCopy and copy rebuild the node against another action list or the same one.
 */
package Objets;

import app.file.DataReader;

import app.draw.AppException;

import java.io.IOException;

// Calcul appelant une fonction
public class CAppelFonction extends CCalculBase
{


   /**
    * The function is an element of the action list and is shared, while the argument is an
    * expression tree that copy duplicates.
    */
   CCalculAncetre function;
   CCalculBase argument;



   public CAppelFonction()
   {}



   CAppelFonction(CListeAction l, CCalculAncetre f, CCalculBase p)
   {
      action = l;
      function = f;
      argument = p;
   }



   @Override
   public CCalculBase remapCopy(CListeAction in, CListeAction out)
   {
      // The argument is remapped first; the function is found by its index in the source list, so
      // out must hold the matching element at that same index.
      CCalculBase remappedParameter = argument.remapCopy(in, out);
      int index = in.indexOf(function);
      return new CAppelFonction(out, (CCalculAncetre)out
         .get(index), remappedParameter);
   }



   @Override
   public boolean isValid()
   {
      // Both the function element and the whole argument tree must be valid.
      return function.valid && argument.isValid();
   }



   @Override
   public double evaluate(boolean regenerate) throws AppException
   {
      double p;

      p = argument.evaluate(regenerate);
      // The argument is always evaluated before the function, so an AppException from the argument
      // stops evaluation before the function is applied.
      return function.applyFunction(regenerate, p);
   }



   @Override
   public double evaluateWith(boolean regenerate, double value)
      throws AppException
   {
      double absisse = argument.evaluateWith(regenerate, value);
      return function.applyFunction(regenerate, absisse);
   }



   @Override
   public boolean usesElement(CElementBase e)
   {
      return function.usesElement(e) || argument.usesElement(e);
   }



   @Override
   public boolean hasDependency(CElementBase e)
   {
      return function.hasDependency(e) || argument.hasDependency(e);
   }



   @Override
   public void readFields(DataReader reader, CListeAction l) throws IOException
   {
      super.readFields(reader, l);
      int functionNum = reader.readDWord();
      function = (CCalculAncetre)l.get(functionNum);
      // The argument tree is stored inline right after the function's index and is read through
      // the list so its own references resolve.
      argument = (CCalculBase)reader.readObjectBase(l);
   }



   @Override
   public boolean isVariable()
   {
      return argument.isVariable();
   }



   @Override
   public CCalculBase copy()
   {
      // Keeps the same list and function, and gives the copy its own argument tree.
      return new CAppelFonction(action, function, argument.copy());
   }
}
