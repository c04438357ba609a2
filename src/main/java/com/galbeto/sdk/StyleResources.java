/*
 * Re-exports five style ids from R.style under this class.
 */
package com.galbeto.sdk;

/** The app's style resources by name, as aapt's generated R numbers them. */
public final class StyleResources {
	public static final int Dialog = R.style.Dialog;
	public static final int DialogFullScreen = R.style.DialogFullScreen;
	public static final int DialogNoTitle = R.style.DialogNoTitle;
	/**
	 * aapt writes a dot in a style name as an underscore, so in XML this style may be
	 * Dialog.Progress.
	 */
	public static final int Dialog_Progress = R.style.Dialog_Progress;
	public static final int UploadDialog = R.style.UploadDialog;
}
