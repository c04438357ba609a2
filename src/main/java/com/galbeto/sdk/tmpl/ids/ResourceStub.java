/*
 * Declares an empty final class that cannot be subclassed.
 */
package com.galbeto.sdk.tmpl.ids;

public final class ResourceStub {
}
