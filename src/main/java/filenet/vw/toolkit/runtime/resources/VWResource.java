package filenet.vw.toolkit.runtime.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the workflow tracker: its window and its Open Work Item dialog.
 */
public class VWResource
{
	/**
	 * {0} is replaced by the argument given to the VWString.
	 */
	public static final VWString s_nullTrackerDataModel = new VWString("vw.toolkit.runtime.nullTrackerDataModel",
			"{0}: there is no workflow to track.");
	/** A label: the text followed by a colon. */
	public static final VWString s_label = new VWString("vw.toolkit.runtime.label", "{0}:");

	/**
	 * Plain strings are shown as they stand and take no arguments.
	 */
	public static final String s_openWorkItemDialogTitle = "Open Work Item";
	public static final String s_step = "Step";
	public static final String s_queue = "Queue";
	public static final String s_participants = "Participants";
	/** The first size of the Open Work Item dialog, "width,height". */
	public static final String s_launchStepProcessorDialogDim = "450,300";
	public static final String s_open = "Open";
	public static final String s_cancel = "Cancel";
	public static final String s_help = "Help";
	public static final String s_lockedByOther = "The work item is locked by another user.";
	public static final String s_saveBeforeUnlock = "You have locked this work item and changed it. Save the changes before it is unlocked?";
	public static final String s_unlockBeforeOperation = "You have locked this work item. It is unlocked before it is opened.";

	public static final String s_workflow = "Workflow";
	public static final String s_steps = "Steps";
	public static final String s_openWorkItem = "Open Work Item...";
	public static final String s_noActiveWork = "The workflow has no active work item.";
}
