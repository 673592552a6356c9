/*
 * A complex-valued version of the value-result term that passes complex evaluation to the
 * referenced element and keeps the subclass type when copying or remapping.
 */
package Objets;

import app.draw.Complex;

public class CResultatValeurComplexe extends CResultatValeur
{

    public CResultatValeurComplexe()
    {
    }

    public CResultatValeurComplexe(CListeAction action,CValeurDynamique valueObject)
    {
	super(action,valueObject);
    }

    @Override
    public CCalculBase remapCopy(CListeAction action,CListeAction newAction)
    {
	int a=action.indexOf(valueObject);
	// Overridden so the remapped copy stays a complex result rather than the real-valued parent.
	return new CResultatValeurComplexe(newAction,(CValeurDynamique)newAction.get(a));
    }

    @Override
    public CCalculBase copy() {
	return new CResultatValeurComplexe(action,valueObject);
    }

    @Override
    void evaluateVector(boolean drawSave,Complex result)
    {
	// Writes the element's complex value straight into result.
	valueObject.evaluateVector(drawSave,result);
    }

}
