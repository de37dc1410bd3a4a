package net.zalbeto.android.neanderthal.model;

/**
 * Complement group as listed in a Highlight.
 */
public class Complements extends Complement {
}
