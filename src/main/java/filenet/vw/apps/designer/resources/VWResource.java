package filenet.vw.apps.designer.resources;

/**
 * The texts of the workflow designer and the directory groups whose members may run it.
 */
public class VWResource
{
	/** The directory group whose members run the designer in full mode. */
	public static final String s_pwDesignerGroup = "PEConfigurators";

	/** The directory group whose members run the designer in diagram mode. */
	public static final String s_pwDiagramGroup = "Clerks";

	/**
	 * Column headings of the step table, in the order VWDesignerCore gives its columns.
	 */
	public static final String s_workflowDefinitions = "Workflow definitions";
	public static final String s_steps = "Steps";
	public static final String s_map = "Map";
	public static final String s_step = "Step";
	public static final String s_queue = "Queue";
	public static final String s_description = "Description";
	public static final String s_nextSteps = "Next steps";
}
