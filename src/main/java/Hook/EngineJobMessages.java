/*
 * Holds fixed message texts, each returned by its own static getter. They cover a job that is not
 * yet complete, a decrement below zero, callbacks added after cancellation, a resource or failure
 * that arrives a second time, and a result that arrives with no callbacks to notify.
 */
package Hook;

public class EngineJobMessages {

    private static final String NOT_YET_COMPLETE_MESSAGE = "Not yet complete!";
    public static String getNotYetCompleteMessage() {
        return NOT_YET_COMPLETE_MESSAGE;
    }
    /**
     * Same text as NOT_YET_COMPLETE_MESSAGE, kept as a separate constant with its own getter.
     */
    private static final String NOT_YET_COMPLETE_MESSAGE_ALT = "Not yet complete!";
    public static String getNotYetCompleteMessageAlt() {
        return NOT_YET_COMPLETE_MESSAGE_ALT;
    }
    private static final String DECREMENT_BELOW_ZERO_MESSAGE = "Can't decrement below 0";
    public static String getDecrementBelowZeroMessage() {
        return DECREMENT_BELOW_ZERO_MESSAGE;
    }

    private static final String CANCELLED_JOB_CALLBACK_MESSAGE = "Cannot add callbacks to a cancelled EngineJob";
    public static String getCancelledJobCallbackMessage() {
        return CANCELLED_JOB_CALLBACK_MESSAGE;
    }

    private static final String ALREADY_HAVE_RESOURCE_MESSAGE = "Already have resource";
    public static String getAlreadyHaveResourceMessage() {
        return ALREADY_HAVE_RESOURCE_MESSAGE;
    }

    private static final String NO_CALLBACKS_RESOURCE_MESSAGE = "Received a resource without any callbacks to notify";
    public static String getNoCallbacksResourceMessage() {
        return NO_CALLBACKS_RESOURCE_MESSAGE;
    }

    private static final String ALREADY_FAILED_MESSAGE = "Already failed once";
    public static String getAlreadyFailedMessage() {
        return ALREADY_FAILED_MESSAGE;
    }

    /**
     * Counterpart, for an exception, of the message about a resource arriving with no callbacks.
     */
    private static final String NO_CALLBACKS_EXCEPTION_MESSAGE = "Received an exception without any callbacks to notify";
    public static String getNoCallbacksExceptionMessage() {
        return NO_CALLBACKS_EXCEPTION_MESSAGE;
    }
}
