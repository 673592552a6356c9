/*
 * A calculation term whose value comes from a CValeurDynamique element: validity, value and
 * dependency queries are all passed on to that element. It reports itself as non-variable, so
 * evaluation does not depend on an input x.
 */
package Objets;

import app.file.DataReader;

import java.io.IOException;

public class CResultatValeur extends CCalculBase
{
  CValeurDynamique valueObject;

  public CResultatValeur() {
  }
    
    public CResultatValeur(CListeAction action,CValeurDynamique valueObject)
    {
	super(action);
	this.valueObject=valueObject;
    }

    @Override
    public CCalculBase remapCopy(CListeAction action,CListeAction newAction)
    {
	// The element is located by its index in the old list and taken from the same index in
	// newAction.
	int a=action.indexOf(valueObject);
	return new CResultatValeur(newAction,(CValeurDynamique)newAction.get(a));
    }
    
    @Override
    public boolean isValid() {
	return valueObject.valid;
    }
    
    @Override
    public double evaluate(boolean drawSave) {
	return valueObject.evaluate(drawSave);
    }
    
    @Override
    public boolean usesElement(CElementBase x) {
	return valueObject.usesElement(x);
    }

    @Override
    public boolean hasDependency(CElementBase x) {
	return valueObject.hasDependency(x);
    }
    
    @Override
    public void readFields(DataReader dataReader,CListeAction action) throws IOException {
	super.readFields(dataReader,action);
	// The element is stored as a 32-bit index into the action list and must already be loaded.
	int a=dataReader.readDWord();
	valueObject=(CValeurDynamique)action.get(a);
    }
    
    @Override
    public boolean isVariable() {return false;}
    @Override
    public CCalculBase copy() {
	// Unlike remapCopy, the copy keeps the same valueObject rather than remapping it.
	return new CResultatValeur(action,valueObject);
    }
}
