/*
 * Supplies two error texts for round-mode checks; the unknown-mode text ends with a colon and no
 * space, so any appended value follows it directly.
 */
package Hook;

public class RoundModeMessages {

    private static final String ROUND_MODE_NULL_MESSAGE = "roundMode is null.";
    private static final String UNKNOWN_ROUND_MODE_MESSAGE = "unknown round mode:";
    public static String getRoundModeNullMessage() {
        return ROUND_MODE_NULL_MESSAGE;
    }

    public static String getUnknownRoundModeMessage() {
        return UNKNOWN_ROUND_MODE_MESSAGE;
    }
}
