/*
 * Stand-in for the step processor (a host program that is not part of this project): the window in which a
 * participant works on a work item. This one only shows the work item's fields. It is made with the arguments
 * that VWOpenItem passes ("name=value": routerNames, token, queueName, wobNumber, stepName, stepProcessor), logs
 * on with the token and reads the work item from its queue; it logs off when it closes.
 */
package standin.stepprocessor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObjectNumber;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkRecord;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

public class StepProcessorWindow extends JFrame
{
    private static final long serialVersionUID = 1L;

    public StepProcessorWindow(String[] argv)
    {
        VWCommandLineArgs args = new VWCommandLineArgs(argv);
        String queueName = args.getParameter("queueName");
        String wobNumber = args.getParameter("wobNumber");
        VWSession session = new VWSession();
        session.logonWithToken(args.getParameter("token"), args.getParameter("routerNames"));

        DefaultTableModel fields = new DefaultTableModel(new Object[] { "Field", "Value" }, 0);
        IPECommands cmds = session.getCmdSession();
        for (VWConfigInfo queue : cmds.getConfigInfo(false).getQueueConfigs())
            if (queue.getName().equals(queueName))
                for (VWWorkRecord record : cmds.fetch(queue.getViewId(), 1, 1, 0, "", null, null, 0, "F_WobNum = :w",
                    new Object[] { new VWWorkObjectNumber(wobNumber) }, null, 0, false, queueName, 0, null, null).getRecords())
                    for (VWField field : record.getFields())
                        fields.addRow(new Object[] { field.getName(), text(field.getValue()) });

        setTitle(args.getParameter("stepProcessor") + " - " + args.getParameter("stepName") + " - " + wobNumber);
        add(new JScrollPane(new JTable(fields)));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent event)
            {
                session.logoff();
            }
        });
        setSize(500, 400);
        setLocationRelativeTo(null);
    }

    private static String text(Object value)
    {
        if (value instanceof VWParticipant)
            return ((VWParticipant) value).getParticipantName();
        if (value instanceof Object[])
            return Arrays.deepToString((Object[]) value);
        return value == null ? "" : value.toString();
    }
}
