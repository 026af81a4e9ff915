/*
 * A modal Swing logon dialog that obtains a VWSession and checks that the user belongs to required
 * security groups. isLogonOK first tries existing sessions: a saved session, the session-info
 * session, a factory session for the selected router, an LDAP lookup, and in development or
 * standalone mode the stored "name"/"pw" credentials. The dialog is shown only when none of these
 * gives a session that passes validateUser. The logon button then logs on through getRouterPath
 * and validates against the group names and mode that isLogonOK stored, so isLogonOK must run
 * before the dialog is shown. Router combo entries are "name" or "name:port" strings, and
 * getRouterName and getPortNumber split them.
 */
package filenet.vw.toolkit.utils.dialog;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWTridentFactory;
import filenet.vw.idm.trident.VWTridentFactoryProperties;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VWLogonDialog extends VWModalDialog implements ActionListener, DocumentListener
{
	private static final String m_className = "VWLogonDialog";

	Logger logger = Logger.getLogger("filenet.pe.peorb.client.token");

	// close status
	private int m_closeStatus = 1;
	private VWSession m_vwSession = null;
	private VWSessionInfo m_vwSessionInfo = null;
	/**
	 * Copies of the constructor arrays, passed unchanged to the LDAP fallback in isLogonOK.
	 */
	private String[] m_routerNames = null;
	private String[] m_routerPorts = null;
	private JTextField m_userName = null;
	private JPasswordField m_password = null;
	private JLabel m_hostName = null;
	/**
	 * Stays null when no router names are given; isLogonOK then reports that no routers are
	 * configured.
	 */
	private JComboBox m_routerURLs = null;
	private JButton m_logonButton = null;
	private JButton m_cancelButton = null;
	private JButton m_advancedButton = null;
	private JButton m_helpButton = null;
	/**
	 * Set by isValidLogonUser to the group name it was examining when it returned, and cleared by
	 * validateUser on failure.
	 */
	private String m_securityGroupName = null;
	private String[] m_securityGroupNames = null;
	private boolean m_bIsDevelopmentMode = false;
	private String m_routerPath = null;

	private String m_dialogTitle = "Logon";

	public VWLogonDialog(Frame parentFrame, VWSessionInfo sessionInfo)
	{
		// Takes the host label text from the "hostName" property and the router lists from the
		// session info.
		this(parentFrame, sessionInfo, sessionInfo.getProperty("hostName"), sessionInfo.getRouterNames(), sessionInfo.getRouterPorts());
	}

	public VWLogonDialog(Frame parentFrame, VWSessionInfo sessionInfo, String hostName, String[] routerNames, String[] routerPorts)
	{
		super(parentFrame);

		try
		{
			m_vwSessionInfo = sessionInfo;
			// A session the session information already has is the one the groups are checked on.
			m_vwSession = sessionInfo.getSession();
			m_hostName = new JLabel(hostName);

			if ((routerNames != null) && (routerNames.length > 0))
			{
				m_routerNames = new String[routerNames.length];
				// Copied so later changes to the caller's arrays do not change what the LDAP
				// fallback receives.
				System.arraycopy(routerNames, 0, m_routerNames, 0, routerNames.length);
			}

			if ((routerPorts != null) && (routerPorts.length > 0))
			{
				m_routerPorts = new String[routerPorts.length];
				System.arraycopy(routerPorts, 0, m_routerPorts, 0, routerPorts.length);
			}

			if ((routerNames != null) && (routerNames.length > 0))	
			{
				String routerName = null;
				String routerPort = null;
				Vector routers = new Vector();
				// Ports are paired with names by index, and blank names are skipped. For example,
				// names {"rtr1", " rtr2 "} with ports {"32772"} give the entries "rtr1:32772" and
				// "rtr2"; getPortNumber later gives "rtr2" the default port.
				for (int nIndex = 0; nIndex < routerNames.length; nIndex++)
				{
					routerName = routerNames[nIndex].trim();
					if ((routerName != null) && (routerName.length() != 0))
					{
						if ((routerPorts != null) && (routerPorts.length > nIndex))
						{
							routerPort = routerPorts[nIndex].trim();
							if ((routerPort != null) && (routerPort.length() != 0))
							{
								routerName = routerName.concat(":");
								routerName = routerName.concat(routerPort);
							}
						}
	
						routers.addElement(routerName);
					}
				}
				m_routerURLs = new JComboBox(routers);
			}

			// Render the dialog box.
			init();
		}
		catch (Exception ex)
		{
			// Exceptions are only logged, so a failure before init leaves the dialog without its
			// panels.
			VWDebug.logException(ex);
		}
	}

	public int getCloseStatus()
	{
		return m_closeStatus;
	}

	/**
	 * Null until onLogonButton or logonWithToken computes a path.
	 */
	public String getSelectedRouterPath()
	{
		return m_routerPath;
	}

	public VWSession getVWSession()
	{
		return m_vwSession;
	}

	/**
	 * Returns true when an existing session passes validation, or when the user logs on through
	 * the dialog. Workplace web apps that fail validation get false without the dialog being
	 * shown.
	 */
	public boolean isLogonOK(String[] securityGroupNames, boolean bSessionManagement, boolean bIsDevelopmentMode)
	{
		// The logon button checks the user against the same groups.
		m_securityGroupNames = securityGroupNames;
		m_bIsDevelopmentMode = bIsDevelopmentMode;
		try
		{
			// With session management on, the saved session replaces the session-info session,
			// even when the saved session is null.
			if (bSessionManagement)
				m_vwSession = VWIDMBaseFactory.instance().getSavedVWSession();
			if (m_vwSession == null)
			{
				// Returns false right away, so the LDAP and stored-credential fallbacks are not
				// tried when no router is configured.
				if ((m_routerURLs == null) || (m_routerURLs.getModel().getSize() == 0))
				{
					JOptionPane.showMessageDialog(this, VWResource.s_noConfiguredRouters, m_dialogTitle, JOptionPane.ERROR_MESSAGE);
					return false;
				}

				String selectedRouter = (String)m_routerURLs.getSelectedItem();
				String portNumber = getPortNumber(selectedRouter);
				String routerName = getRouterName(selectedRouter);
				// Uses the host label text, and port 32771 when the selected entry has no port.
				m_vwSession = VWIDMBaseFactory.instance().getVWSession(m_hostName.getText(), portNumber, routerName);
			}
			if (m_vwSession == null)
			{
				// The LDAP fallback uses the original router arrays, not the combo selection.
				m_vwSession = VWIDMBaseFactory.instance().getVWSessionFromLDAP((Frame)getParent(), m_hostName.getText(), m_routerNames,
						m_routerPorts);
			}
		}
		catch (Exception ex)
		{
			// Only logs the exception; whatever m_vwSession holds then goes to the
			// stored-credential fallback.
			VWDebug.logException(ex);
		}

		if (m_vwSession == null)
		{
			// Logs on with the "name"/"pw" properties against the first router name. Any Throwable
			// is swallowed, which leaves the session null.
			if (bIsDevelopmentMode || m_vwSessionInfo.isStandAloneEnabled())
			{
				try
				{
					String name = m_vwSessionInfo.getProperty("name");
					String password = m_vwSessionInfo.getProperty("pw");
					if ((name != null) && (password != null))
					{
						String[] routerNames = m_vwSessionInfo.getRouterNames();
						if ((routerNames != null) && (routerNames.length >= 1))
							m_vwSession = new VWSession(name, password, routerNames[0]);
					}
				}
				catch (Throwable t)
				{
				}
			}
		}

		if (m_vwSession != null)
		{
			// Validate the user is part of the security group.
			if (validateUser(securityGroupNames, bIsDevelopmentMode))
				return true;

			// Discarded so the dialog starts without a session; a workplace app stops here
			// instead.
			m_vwSession = null;

			// Authentication has failed for now. The logon dialog box is
			// brought up only for non-workPlace web applications.
			if (m_vwSessionInfo.isWorkPlaceWebApp())
				return false;
		}

		
		// Every path that reaches here has m_vwSession null, so it is non-null afterwards only if
		// the logon button succeeded, because cancel and every failure clear it.
		setVisible(true);
		if (m_vwSession != null && bSessionManagement)
		{
			try
			{
				// Saves the new session token with the typed user name and password, an empty
				// third argument, and the router path.
				VWIDMBaseFactory.instance().setVWSessionToken(m_userName.getText(), new String(m_password.getPassword()), "",
						m_vwSession.getToken(), m_routerPath);
				
				String name = m_userName.getText();
				String password = new String(m_password.getPassword());
				
				if ((name != null) && (password != null))
				{
					// Builds an ObjectFactory session from the same typed credentials; it is
					// stored below only if validation passes.
					Session s = ObjectFactory.getSession("eProcess", "Clear", name, password);
					
					String[] routerNames = m_vwSessionInfo.getRouterNames();
					if ((routerNames != null) && (routerNames.length >= 1))
					{
						// Replaces the dialog's session with one logged on against the first
						// configured router, and logs off the old one. With no configured routers,
						// the dialog's session is kept.
						VWSession vwSession = new VWSession(name, password, routerNames[0]);
						m_vwSession.logoff();
						m_vwSession = vwSession;
					}
					
					// Validates again, which may show the group error. On success the credentials
					// are stored in the factory properties and in the session info, where a later
					// isLogonOK call in development or standalone mode reads "name" and "pw".
					if (m_vwSession != null && validateUser(securityGroupNames, bIsDevelopmentMode))
					{
						VWIDMBaseFactory.instance().getProperties().setProperty("Session", s);
						VWIDMBaseFactory.instance().getProperties().setProperty("name", name);
						VWIDMBaseFactory.instance().getProperties().setProperty("pw", password);
						// Only a Trident factory has properties of the Trident type, and those
						// receive the new session through getCurrentUser.
						if (VWIDMBaseFactory.instance() instanceof VWTridentFactory)
							((VWTridentFactoryProperties)VWIDMBaseFactory.instance().getProperties()).getCurrentUser(s);
						
						m_vwSessionInfo.setProperty("name", name);
						m_vwSessionInfo.setProperty("pw", password);
						
						return true;
					}
					m_vwSession = null;
				}
			}
			catch (Exception ex)
			{
				// Only logged, so the method then returns true if m_vwSession was still set when
				// the exception was thrown.
				VWDebug.logException(ex);
			}
		}
        
		return m_vwSession != null;
	}

	/**
	 * Token logon runs only when there is no session yet, the app is not a workplace app, and at
	 * least one router is listed. It returns true once logonWithToken succeeds, even if saving the
	 * token then fails.
	 */
	public boolean logonWithToken(String token)
	{
		try
		{
			if ((m_vwSession != null) || m_vwSessionInfo.isWorkPlaceWebApp())
				return false;

			if ((m_routerURLs == null) || (m_routerURLs.getModel().getSize() == 0))
				return false;

			m_routerPath = getRouterPath();
			m_vwSession = new VWSession();
			m_vwSession.logonWithToken(token, m_routerPath);

			try
			{
				// The token is saved with empty user name and password, since none were typed.
				VWIDMBaseFactory.instance().setVWSessionToken("", "", "", m_vwSession.getToken(), m_routerPath);
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
			return true;
		}
		catch (Exception ex)
		{
			// The logon has failed; throw away the session.
			m_vwSession = null;
		}
		return false;
	}

	/**
	 * Returns true when no group names are given; otherwise it returns the result of
	 * isValidLogonUser, showing an error message on failure. The default web application is
	 * updated whenever a session exists, even after a failed check.
	 */
	public boolean validateUser(String[] securityGroupNames, boolean bIsDevelopmentMode)
	{
		boolean bIsOK = true;
		try
		{
			boolean bIsWorkplace = m_vwSessionInfo.isWorkPlaceWebApp();
			if ((securityGroupNames != null) && (securityGroupNames.length > 0))
			{
				if (!isValidLogonUser(securityGroupNames, bIsWorkplace, bIsDevelopmentMode))
				{					
					m_securityGroupName = null;
					bIsOK = false;
					// For groups {"A","B"}, the message is the requirement text, a newline and "A,
					// B", followed by a newline and the system admin group name when the app is
					// not a workplace app.
					StringBuffer buffer = new StringBuffer(VWResource.s_logonGroupsRequirement + "\n");
					for (int nIndex = 0; nIndex < securityGroupNames.length; nIndex++)
					{						
						if (nIndex > 0) 
							buffer.append(", ");
						
						buffer.append(securityGroupNames[nIndex]);
					}
						
					if(!bIsWorkplace)
						buffer.append("\n" + VWResource.s_sysAdminGGroup);
						
					JOptionPane.showMessageDialog(this, buffer.toString(), m_dialogTitle, JOptionPane.ERROR_MESSAGE);
				}
			}

			// Update the default web application for this session.
			if (m_vwSession != null)
				m_vwSessionInfo.updateDefaultWebApplication(m_vwSession);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return bIsOK;
	}
	
	public String getSecurityGroupName()
	{
		return m_securityGroupName;
	}
	

	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		if (object == m_logonButton)
		{
			onLogonButton(event);
		}
		else
		if (object == m_cancelButton)
		{
			onCancelButton(event);
		}
		else
		if (object == m_advancedButton)
		{
			onAdvancedButton(event);
		}
		else
		if (object == m_helpButton)
		{
			VWHelp.displayPage(VWHelp.Help_General + "bpfwd053.htm");
		}
		else
		{
			// Any other source clicks the root pane default button, which getButtonControlPanel
			// sets to the logon button.
			JButton defaultButton = getRootPane().getDefaultButton();
			defaultButton.doClick();
		}
	}

	/**
	 * Typing or deleting in the user name field re-evaluates whether the logon button is enabled.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		setLogonButtonState();
	}

	public void removeUpdate(DocumentEvent event)
	{
		setLogonButtonState();
	}

	/**
	 * Attribute changes do not change the user name text, so the button state is left alone.
	 */
	public void changedUpdate(DocumentEvent event)
	{

	}

	private void init()
	{
		try
		{
			// The default size is parsed from "425,135", with 385 by 120 as the fallback if
			// parsing gives null.
			Dimension dim = VWStringUtils.stringToDimension("425,135");
			if (dim == null)
				dim = new Dimension(385, 120);
			setSize(dim);

			try
			{
				// The title comes from the factory; if the lookup fails, the default "Logon" title
				// is kept.
				m_dialogTitle = VWIDMBaseFactory.instance().getVWString(2).toString();
			}
			catch (Exception ex)
			{

			}

			setTitle(m_dialogTitle);

			// Kept hidden while it is being built; isLogonOK shows it only when no existing
			// session is accepted.
			setVisible(false);

			getContentPane().setLayout(new BorderLayout(10, 10));

			getContentPane().add(getUserInfoPanel(), BorderLayout.CENTER);

			// The advanced button is offered only when there is more than one router entry to
			// choose from.
			boolean bShowAdvancedButton = (m_routerURLs != null) && (m_routerURLs.getModel().getSize() > 1);
			getContentPane().add(getButtonControlPanel(bShowAdvancedButton), BorderLayout.PAGE_END);
			// The user name field starts empty, so this disables the logon button.
			setLogonButtonState();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Builds rows 1 and 2 for the user name and password. Only the user name field gets the
	 * document listener, so only its text affects the logon button. Returns null if building
	 * fails.
	 */
	private JPanel getUserInfoPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		JLabel label = null;
		int nRow = 0;

		try
		{
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.insets = new Insets(10, 10, 10, 10);

			label = new JLabel(VWResource.s_userName);
			if (m_userName == null)
				m_userName = new JTextField();
			m_userName.getDocument().addDocumentListener(this);
			addRowControls(label, m_userName, ++nRow, panel, gbCons);

			label = new JLabel(VWResource.s_password);
			if (m_password == null)
				m_password = new JPasswordField();
			addRowControls(label, m_password, ++nRow, panel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			panel = null;
		}
		return panel;
	}
	
	/**
	 * Reuses the same user name and password components, so typed values and the listener carry
	 * over into the advanced view. Adding them to this panel moves them out of the old one. Rows 0
	 * to 3 add the host label and the router combo, which are created empty when missing.
	 */
	private JPanel getAdvancedPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		JLabel label = null;
		int nRow = 0;

		try
		{
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.insets = new Insets(10, 10, 10, 10);

			label = new JLabel(VWResource.s_userName);
			addRowControls(label, m_userName, nRow, panel, gbCons);

			label = new JLabel(VWResource.s_password);
			addRowControls(label, m_password, ++nRow, panel, gbCons);

			label = new JLabel(VWResource.s_hostName);
			if (m_hostName == null)
				m_hostName = new JLabel();
			addRowControls(label, m_hostName, ++nRow, panel, gbCons);

			label = new JLabel(VWResource.s_routerName);
			if (m_routerURLs == null)
				m_routerURLs = new JComboBox();
			addRowControls(label, m_routerURLs, ++nRow, panel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			panel = null;
		}
		return panel;
	}

	/**
	 * The label goes in column 0 without stretching; the control starts at column 1, spans three
	 * columns and takes all extra width through weightx 1.0. The shared constraints object is
	 * overwritten on every call, while its insets carry over.
	 */
	private void addRowControls(Component comp1, Component comp2, int nRow, JPanel panel, GridBagConstraints gbCons)
	{
		try
		{
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.LINE_START;
			gbCons.gridx = 0;
			gbCons.gridy = nRow;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			panel.add(comp1, gbCons);

			gbCons.gridwidth = 3;
			gbCons.gridx = 1;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			panel.add(comp2, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Buttons are created and given listeners only once, so rebuilding the panel for the advanced
	 * view reuses them without adding duplicate listeners. The logon button becomes the root pane
	 * default, so Enter triggers it. Returns null on failure.
	 */
	private JPanel getButtonControlPanel(boolean bShowAdvanced)
	{
		try
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());

			if (m_logonButton == null)
			{
				m_logonButton = new JButton(VWResource.s_logon);
				m_logonButton.setSelected(true);
				m_logonButton.addActionListener(this);
			}
			panel.add(m_logonButton);

			if (m_cancelButton == null)
			{
				m_cancelButton = new JButton(VWResource.s_cancel);
				m_cancelButton.addActionListener(this);
			}
			panel.add(m_cancelButton);

			if(bShowAdvanced)
			{
				if (m_advancedButton == null)
				{
					m_advancedButton = new JButton(VWResource.s_advanced);
					m_advancedButton.addActionListener(this);
				}						

				panel.add(m_advancedButton);
			}

			if (m_helpButton == null)
			{
				m_helpButton = new JButton(VWResource.s_help);
				m_helpButton.addActionListener(this);
			}
			panel.add(m_helpButton);

			getRootPane().setDefaultButton(m_logonButton);
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * In development mode the first name is accepted without asking the server. Otherwise
	 * fetchIsGroup checks every name at once, and the loop accepts the first group the user
	 * belongs to. Non-workplace apps also accept members of the system admin group; workplace apps
	 * accept a name that matches a system role, ignoring case. For a non-workplace app with
	 * {"X","Y"}, where X is a group without the user, the user is not an admin and Y is not a
	 * group, the result is false with m_securityGroupName set to "Y".
	 */
	private boolean isValidLogonUser(String[] groupNames, boolean bIsWorkplace, boolean bIsDevelopmentMode)
	{
		try
		{
			if (m_vwSession == null)
                return false;
			
			if (bIsDevelopmentMode)
			{
				if (groupNames.length > 0)
				{
					m_securityGroupName = groupNames[0]; // only the first security group name is used
					return true;
				}				
			}

	        boolean [] isGroupArray = m_vwSession.fetchIsGroup(groupNames);       

	        for (int nIndex = 0; nIndex < groupNames.length; nIndex++)
	        {
	            m_securityGroupName = groupNames[nIndex];
	            if (isGroupArray[nIndex]) // check if group
	            {
	            	// its a group. lets see if user is a member of the group
	            	if( m_vwSession.isMemberOfGroup(groupNames[nIndex]) )
	            		return true;			            
	            	else
	            	{
	            		if(!bIsWorkplace)
	            		{
	            			if( m_vwSession.isMemberOfGroup(VWResource.s_sysAdminGGroup) )
	            				return true;
	            			else
	            			if(nIndex == (groupNames.length-1)) // check if this is last group name
	            				return false;
	            		}            		
	            	}
	            }

	            // For workplace apps, names that are not groups, or groups without the user, are
	            // compared against the system roles.
	            if (bIsWorkplace && m_vwSessionInfo != null)
	            {
	            	String[] systemRoles = m_vwSessionInfo.getSystemRoles();
	            	if(systemRoles != null && systemRoles.length > 0)
	            	{	            		
	            		for (int i = 0; i < systemRoles.length; i++)
	            		{
	            			if(systemRoles[i] != null && VWStringUtils.compareIgnoreCase(systemRoles[i], groupNames[nIndex]) == 0 )
	            				return true;
	            		}
	            	}	            
		            
	            	if(nIndex == (groupNames.length-1)) // check if this is last group name
	            		return false;
	            }
	        }
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return false;
		}
		// None of the names is a group the user is a member of.
		return false;
	}

	/**
	 * With AEProxyBaseURL "base" and the entry "rtr1:32772", the result is
	 * "base/vwsoaprouter?rtr1". Without that property the bare router name is returned, and the
	 * port is dropped either way.
	 */
	private String getRouterPath()
	{
		String m_method = "getRouterPath";
		// Router path = AEProxyServer URL + selected router name
		String selectedRouter = (String)m_routerURLs.getSelectedItem();
		String routerName = getRouterName(selectedRouter);
		String aeProxyServer = m_vwSessionInfo.getProperty("AEProxyBaseURL");
		if (logger.isFinest())
		{
			logger.finest(m_className, m_method, "routerName=" + routerName + ", aePRoxyServer = " + aeProxyServer);
		}
		if (aeProxyServer != null)
		{
			if (!aeProxyServer.endsWith("/"))
			{
				aeProxyServer = aeProxyServer + "/";
			}
			return aeProxyServer + "vwsoaprouter" + "?" + routerName;
		}
		return routerName;
	}

	/**
	 * Reuses any existing session object for the logon. On a group check failure it logs off and
	 * clears the session, and the dialog stays open for another try; only success sets the close
	 * status and hides the dialog.
	 */
	private void onLogonButton(ActionEvent event)
	{
		try
		{
			String password = new String(m_password.getPassword());

			// Router path = AEProxyServer URL + selected router name.
			m_routerPath = getRouterPath();
			if (m_vwSession == null)
			{
				m_vwSession = new VWSession();
			}

			if (logger.isFinest())
			{
				logger.finest(m_className, "onLogonButton", m_userName.getText() + "," + m_routerPath);
			}

			m_vwSession.logon(m_userName.getText(), password, m_routerPath);

			// Validate the user is part of one of the security groups.
			if (!validateUser(m_securityGroupNames, m_bIsDevelopmentMode))
			{
				m_vwSession.logoff();
				m_vwSession = null;
				return;
			}

			m_closeStatus = JOptionPane.OK_OPTION;
			setVisible(false);
		}
		catch (Exception ex)
		{
			m_vwSession = null;
			VWDebug.logException(ex);
			// The dialog stays open after showing the logon error.
			JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), m_dialogTitle, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Clearing the session makes isLogonOK return false after the dialog closes.
	 */
	private void onCancelButton(ActionEvent event)
	{
		try
		{
			m_closeStatus = 1;
			m_vwSession = null;
			setVisible(false);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Replaces the compact view with the advanced one at the larger size "425,285", falling back
	 * to 385 by 260. The advanced button is left out, and the dialog is re-laid-out with focus
	 * moved to the user name.
	 */
	private void onAdvancedButton(ActionEvent event)
	{
		try
		{
			getContentPane().removeAll();

			Dimension dim = VWStringUtils.stringToDimension("425,285");
			if (dim == null)
				dim = new Dimension(385, 260);
			setSize(dim);

			getContentPane().add(getAdvancedPanel(), BorderLayout.CENTER);
			getContentPane().add(getButtonControlPanel(false), BorderLayout.PAGE_END);
			setLogonButtonState();
			invalidate();
			validate();
			repaint();
			m_userName.requestFocus();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * A user name made only of whitespace keeps the button disabled.
	 */
	private void setLogonButtonState()
	{
		if (m_logonButton == null)
			return;

		// Enable the button only when text is entered for userName.
		boolean bEnable = false;
		if (m_userName != null)
		{
			String tempString = m_userName.getText();
			if (tempString != null)
			{
				tempString = tempString.trim();
				if (tempString.length() > 0)
					bEnable = true;
			}
		}

		// Set the state only if the state is changed.
		if (m_logonButton.isEnabled() != bEnable)
		{
			m_logonButton.setEnabled(bEnable);
		}
	}

	/**
	 * Returns the text after the first colon, so "rtr1:32772" gives "32772" and "rtr1" gives the
	 * default "32771".
	 */
	private String getPortNumber(String sourceStr)
	{
		String portNumber = null;
		try
		{
			if ((sourceStr != null) && (sourceStr.length() != 0))
			{
				int nIndex = sourceStr.indexOf(":");
				if (nIndex != -1)
				{
					portNumber = sourceStr.substring(nIndex + 1, sourceStr.length());
				}
			}			
			 // If no port number is given, use the default port.
			if (portNumber == null)
			{			
				portNumber = "32771";
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return portNumber;
	}

	/**
	 * Returns the text before the first colon, the whole string when there is none, or null for a
	 * null or empty input.
	 */
	private String getRouterName(String sourceStr)
	{
		String routerName = null;
		try
		{
			if ((sourceStr != null) && (sourceStr.length() != 0))
			{
				int nIndex = sourceStr.indexOf(":");
				if (nIndex != -1)
				{
					routerName = sourceStr.substring(0, nIndex);
				}
				else
					routerName = sourceStr;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return routerName;
	}
}
