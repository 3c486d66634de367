package com.pellevel.movie;

/**
 * No attributes are declared here, so this class has no attribute ids to reference.
 */
public final class R$attr {
}
