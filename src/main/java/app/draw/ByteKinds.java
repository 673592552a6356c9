/*
 * Four byte constants numbered 0 to 3; no behaviour is attached.
 */
package app.draw;

public class ByteKinds
{
   public final static byte KIND_FIRST = 0;
   public final static byte KIND_SECOND = 1;
	public final static byte KIND_THIRD = 2;
	public final static byte KIND_FOURTH = 3;   
}
