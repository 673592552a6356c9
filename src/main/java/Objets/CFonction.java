/*
 * One node of a calculation tree, applying a unary operation chosen by a numeric code to the value
 * of its argument subtree. evaluate and evaluateWith compute the argument first and pass its real
 * value to applyOperation; evaluateVector and evaluateVectorAt do the same with complex values
 * through scratch and applyOperationPair. Trigonometric operations use radians when the owning
 * list's index is 0 and degrees otherwise, and an input outside an operation's domain throws
 * AppException. The random operations keep their last draw, so repeated evaluation returns the
 * same number until regenerate is true.
 */
package Objets;

import app.file.DataReader;

import app.draw.AppException;
import app.draw.Complex;
import app.draw.FunctionCodes;

import java.io.IOException;

public class CFonction extends CCalculBase {
   /**
    * Codes 0–18 are handled by applyOperation and codes 19–41 by applyOperationPair.
    */
   int operation;
   CCalculBase argument;
   /**
    * Set once a random value has been drawn; randomA and randomB then hold that value and are
    * reused while regenerate is false.
    */
   boolean randomReady;
   double randomA;
   double randomB;
   /**
    * Holds the argument's complex value during each evaluateVector call and is overwritten by the
    * next call.
    */
   Complex scratch = new Complex();

   public CFonction() {
   }

   public CFonction(CListeAction action, int operation, CCalculBase argument) {
      super(action);
      this.operation = operation;
      this.argument = argument;
   }

   @Override
   public CCalculBase remapCopy(CListeAction source, CListeAction target) {
      // The argument subtree is remapped into the target first and then wrapped in a new node with
      // the same code. The random state is not carried over, so the copy draws its own value.
      CCalculBase copied = this.argument.remapCopy(source, target);
      return new CFonction(target, this.operation, copied);
   }

   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.operation = reader.readByte();
      // The argument is read as a whole object straight after the code byte, so the tree is read
      // depth first.
      this.argument = (CCalculBase)reader.readObjectBase(action);
   }

   @Override
   public boolean usesElement(CElementBase element) {
      return this.argument.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      // For FUNC_RAND, every CVariableBornee counts as a dependency whatever the argument holds;
      // for other codes only the argument is asked.
      if (this.operation == FunctionCodes.FUNC_RAND) {
         if (element instanceof CVariableBornee) {
            return true;
         } else {
            return this.argument.hasDependency(element);
         }
      } else {
         return this.argument.hasDependency(element);
      }
   }

   @Override
   boolean isValid() {
      // Valid exactly when the argument subtree is valid; domain errors show up only during
      // evaluation.
      return this.argument.isValid();
   }

   public double applyOperation(boolean regenerate, double value) throws AppException {
      switch (this.operation) {
         case 0:
            return Math.abs(value);
         case 1:
         // Codes 1 and 18 both give the square root; a negative input throws.
         case 18:
            if (value >= 0.0) {
               return Math.sqrt(value);
            }

            throw new AppException();
         case 2:
            return Math.floor(value);
         case 3:
            // Index 0 means the input is in radians; otherwise it is in degrees and is converted
            // first, so 90 gives sin(π/2) = 1.
            if (this.action.index == 0) {
               return Math.sin(value);
            }

            return Math.sin(value * (Math.PI / 180));
         case 4:
            if (this.action.index == 0) {
               return Math.cos(value);
            }

            return Math.cos(value * (Math.PI / 180));
         case 5:
            if (this.action.index == 0) {
               return Math.tan(value);
            }

            return Math.tan(value * (Math.PI / 180));
         case 6:
            if (value > 0.0) {
               return Math.log(value);
            }

            throw new AppException();
         case 7:
            return Math.exp(value);
         case 8:
            if (this.action.index == 0) {
               return Math.atan(value);
            }

            // 57.29577951308232 is 180/π, so the inverse functions answer in degrees when the
            // index is not 0: atan(1) gives 45.
            return Math.atan(value) * 57.29577951308232;
         case 9:
            if (this.action.index == 0) {
               return Math.acos(value);
            }

            return Math.acos(value) * 57.29577951308232;
         case 10:
            if (this.action.index == 0) {
               return Math.asin(value);
            }

            return Math.asin(value) * 57.29577951308232;
         case 11:
            // Hyperbolic cosine and sine are built from Math.exp.
            return (Math.exp(value) + Math.exp(-value)) / 2.0;
         case 12:
            return (Math.exp(value) - Math.exp(-value)) / 2.0;
         case 13:
            return Math.tanh(value);
         case 14:
            // Inverse hyperbolic cosine as ln(x + √(x²−1)), defined from 1 upward; an input of 1
            // gives ln 1 = 0.
            if (value >= 1.0) {
               return Math.log(value + Math.sqrt(value * value - 1.0));
            }

            throw new AppException();
         case 15:
            return Math.log(value + Math.sqrt(value * value + 1.0));
         case 16:
            // Inverse hyperbolic tangent, defined only strictly between −1 and 1; 0.5 gives 0.5·ln
            // 3 ≈ 0.549.
            if (value > -1.0 && value < 1.0) {
               return 0.5 * Math.log((1.0 + value) / (1.0 - value));
            }

            throw new AppException();
         case 17:
            // random value, kept until a new one is requested
            if (regenerate) {
               this.randomA = Math.random();
               this.randomReady = true;
               return this.randomA;
            } else {
               if (!this.randomReady) {
                  this.randomA = Math.random();
                  this.randomReady = true;
               }

               return this.randomA;
            }
         default:
            // Any code outside 0–18 throws, and that includes the complex-only codes.
            throw new AppException();
      }
   }

   @Override
   public double evaluate(boolean regenerate) throws AppException {
      double argumentValue = this.argument.evaluate(regenerate);
      return this.applyOperation(regenerate, argumentValue);
   }

   @Override
   public double evaluateWith(boolean regenerate, double variable) throws AppException {
      double argumentValue = this.argument.evaluateWith(regenerate, variable);
      return this.applyOperation(regenerate, argumentValue);
   }

   /**
    * Complex counterpart of applyOperation that writes into output. Codes without a case here,
    * 0–18 among them, leave output untouched and throw nothing.
    */
   void applyOperationPair(boolean regenerate, Complex input, Complex output) throws AppException {
      switch (this.operation) {
         case 19:
            output.imaginary = 0.0;
            output.real = input.magnitude();
            break;
         case 20:
            // Each Complex method receives the list index, which applyOperation uses to choose
            // between radians and degrees.
            input.sine(this.action.index, output);
            break;
         case 21:
            input.cosine(this.action.index, output);
            break;
         case 22:
            input.tangent(this.action.index, output);
            break;
         case 23:
            input.logarithm(this.action.index, output);
            break;
         case 24:
            input.exponentiate(this.action.index, output);
            break;
         case 25:
            input.cosh(this.action.index, output);
            break;
         case 26:
            input.sinh(this.action.index, output);
            break;
         case 27:
            input.tanh(this.action.index, output);
            break;
         case 28:
            // The same reuse rule as code 17, but for a pair. With regenerate, new real and
            // imaginary parts are drawn; otherwise the stored pair is returned, drawn on first
            // use.
            if (regenerate) {
               this.randomA = Math.random();
               this.randomB = Math.random();
               output.real = this.randomA;
               output.imaginary = this.randomB;
               this.randomReady = true;
            } else if (!regenerate) {
               if (!this.randomReady) {
                  output.real = Math.random();
                  output.imaginary = Math.random();
                  this.randomA = output.real;
                  this.randomB = output.imaginary;
                  this.randomReady = true;
               } else {
                  output.real = this.randomA;
                  output.imaginary = this.randomB;
               }
            } else {
               output.real = Math.random();
               output.imaginary = Math.random();
            }
            break;
         case 29:
            output.real = input.real;
            output.imaginary = -input.imaginary;
            break;
         case 30:
            // The argument of zero is undefined, so output is set to 0 and AppException is thrown.
            if (input.real != 0.0 || input.imaginary != 0.0) {
               output.real = input.argument(this.action.index);
               output.imaginary = 0.0;
               break;
            }

            output.real = 0.0;
            output.imaginary = 0.0;
            throw new AppException();
         case 31:
            output.real = input.real;
            output.imaginary = 0.0;
            break;
         case 32:
            output.real = input.imaginary;
            output.imaginary = 0.0;
            break;
         case 33:
         case 34:
            // From code 33 on, output is zeroed before the checks, so an exception leaves it at 0.
            // These codes accept only a real input, meaning an imaginary part of exactly 0.
            output.real = 0.0;
            output.imaginary = 0.0;
            // For example, 4 + 0i gives 2, while 4 + 1e-9i throws.
            if (input.imaginary != 0.0 || input.real < 0.0) {
               throw new AppException();
            }

            output.real = Math.sqrt(input.real);
            break;
         case 35:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            output.real = Math.floor(input.real);
            break;
         case 36:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            output.real = Math.acos(input.real);
            break;
         case 37:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            output.real = Math.asin(input.real);
            break;
         case 38:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            output.real = Math.atan(input.real);
            break;
         case 39:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            // Same formula and domain as code 14, applied to the real part.
            if (input.real >= 1.0) {
               output.real = Math.log(input.real + Math.sqrt(input.real * input.real - 1.0));
            } else {
               output.real = 0.0;
               output.imaginary = 0.0;
               throw new AppException();
            }
            break;
         case 40:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            output.real = Math.log(input.real + Math.sqrt(input.real * input.real + 1.0));
            break;
         case 41:
            output.real = 0.0;
            output.imaginary = 0.0;
            if (input.imaginary != 0.0) {
               throw new AppException();
            }

            if (input.real > -1.0 && input.real < 1.0) {
               output.real = 0.5 * Math.log((1.0 + input.real) / (1.0 - input.real));
            } else {
               output.real = 0.0;
               output.imaginary = 0.0;
               throw new AppException();
            }
      }
   }

   @Override
   void evaluateVector(boolean regenerate, Complex output) throws AppException {
      // The argument's value lands in scratch and is then transformed into output. The cases from
      // 33 on zero output before reading the input, so output must not be this node's scratch.
      this.argument.evaluateVector(regenerate, this.scratch);
      this.applyOperationPair(regenerate, this.scratch, output);
   }

   @Override
   void evaluateVectorAt(boolean regenerate, Complex variable, Complex output) throws AppException {
      this.argument.evaluateVectorAt(regenerate, variable, this.scratch);
      this.applyOperationPair(regenerate, this.scratch, output);
   }

   @Override
   public boolean isVariable() {
      return this.argument.isVariable();
   }

   @Override
   public CCalculBase copy() {
      // Keeps this node's list and deep-copies the argument through its own copy, whereas
      // remapCopy moves the tree to another list.
      return new CFonction(this.action, this.operation, this.argument.copy());
   }
}
