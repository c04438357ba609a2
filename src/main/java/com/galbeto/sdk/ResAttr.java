/*
 * Exposes the state_to_delete and state_unread attribute ids, each equal to its R.attr value.
 */
package com.galbeto.sdk;

/** The app's attr resources by name, as aapt's generated R numbers them. */
public final class ResAttr {
	public static final int state_to_delete = R.attr.state_to_delete;
	public static final int state_unread = R.attr.state_unread;
}
