package net.zalbeto.android.neanderthal.model;

/**
 * Response of the highlights request: the "items" list of Result.
 */
public class HighlightModel extends Result {
}
