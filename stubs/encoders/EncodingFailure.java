// Stand-in for Firebase encoders' EncodingException.
package encoders;

public class EncodingFailure extends Exception {
    public EncodingFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
