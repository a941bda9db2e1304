/*
 * IllegalArgumentException whose message, naming the given class, is built at construction and
 * returned by getMessage.
 */
package rebind;

public final class ComplexRebindException extends IllegalArgumentException {
   public final String message;

   public ComplexRebindException(Class type) {
      this.message = type + " is unsupported by complex rebind";
   }

   @Override
   public final String getMessage() {
      return this.message;
   }
}
