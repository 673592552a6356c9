/*
 * Checked exception for application errors, created with or without a message.
 */
package app.draw;

public class AppException extends Exception {
    public AppException() {
        super();
    }

    public AppException(String str) {
        super(str);
    }
}
