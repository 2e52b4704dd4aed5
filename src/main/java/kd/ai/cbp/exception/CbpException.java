/*
 * Unchecked exception tagged with a CbpCode; its message is the code's default message unless the
 * caller passes another one.
 */
package kd.ai.cbp.exception;

public class CbpException extends RuntimeException {
    private final CbpCode code;

    public CbpException(final CbpCode code) {
        super(code.getMsg());
        this.code = code;
    }

    public CbpException(final CbpCode code, final String msg) {
        super(msg);
        this.code = code;
    }

    public CbpCode getCode() {
        return code;
    }
}
