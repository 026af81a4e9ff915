package filenet.vw.toolkit.runtime.table;

import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws the tracker's steps, step occurrences and participants in lists and combo boxes: a step or an
 * occurrence by the step's name, bold while work waits at it; a participant by the participant's name.
 */
public class VWStepNParticipantRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Anything else is drawn as an empty, plain cell.
		String text = "";
		boolean bActive = false;
		if (value instanceof VWTrkStep)
		{
			text = ((VWTrkStep) value).getStepName();
			bActive = ((VWTrkStep) value).getActiveOccurrences().size() > 0;
		}
		else if (value instanceof VWTrkStepOccurrence)
		{
			text = ((VWTrkStepOccurrence) value).getStep().getStepName();
			bActive = true;
		}
		else if (value instanceof VWTrkParticipant)
		{
			text = ((VWTrkParticipant) value).getParticipant().getParticipantName();
		}
		// The text, not the object, goes to the base class, so toString is never used.
		super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
		// Set after the base call, which applies the list's font; deriving from that font changes
		// only the style.
		setFont(getFont().deriveFont(bActive ? Font.BOLD : Font.PLAIN));
		return this;
	}
}
