/*
 * Describes an error as a type and a message. createDefaultError gives ERROR_OTHER with an empty
 * message, which toString prints as ErrorFactory.ErrorInfo(mErrorType=ERROR_OTHER,
 * mErrorMessage=).
 */
package app.ui.helper;

public class ErrorFactory {

    public static enum ErrorType {
        ERROR_NONE,

        ERROR_OTHER,
    }

    public static ErrorInfo createDefaultError() { return new ErrorInfo(ErrorType.ERROR_OTHER, ""); }

    public static class ErrorInfo {

        public ErrorType type;
        public String message;

        public ErrorInfo(ErrorType type, String message) {
            this.type = type;
            this.message = message;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("ErrorFactory.ErrorInfo(mErrorType=").append(type).append(", mErrorMessage=").append(this.message).append(")").toString();
        }
    }

}
