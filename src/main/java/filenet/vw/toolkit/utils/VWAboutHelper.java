package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWBackGroundPanel;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *
 * VWAboutHelper - The generic about dialog.
 */
public class VWAboutHelper extends JDialog implements ActionListener
{
	// Private Members
	private Frame m_parentFrame = null;

	/* product name */
	private String m_productName = null;
	
	/* copyright text font */
	private Font m_copyrightFont = null;
	
	/* OK Button */
	private JButton m_OKButton = null;
	
	/**
	 * Constructor
	 * @param parentFrame is a parent Frame
	 * @param productName is the product name
	 * @param icon is not used
	 * @param sessionInfo session information
	 */
	public VWAboutHelper(Frame parentFrame, String productName, ImageIcon icon, VWSessionInfo sessionInfo)
	{
		// Modal dialog: display() blocks the caller until the OK button, Enter or windowClosing
		// hides it.
		super(parentFrame, true);
		
		try
		{
			m_parentFrame = parentFrame;
			m_productName = productName;
			// Must precede any call that makes the window displayable; setUndecorated throws once
			// the dialog has a native peer.
			setUndecorated(true);
			init(sessionInfo);
			// Applied after init so the orientation reaches every child component, including the
			// button panel.
			applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
		}
		catch (Exception ex)
		{
			// Any failure while building the dialog is only logged, so the caller still gets a
			// dialog, possibly without content or OK button; it then keeps its frame, so that the user
			// can close it.
			VWDebug.logException(ex);
			setUndecorated(false);
		}
	}

	/**
	 * Displays the dialog.
	 */
	public void display()
	{
		setVisible(true);
	}
	
    /**
     * Set the font for the copyright text.
     *
     * @param newFont
     *    new font to be used.
     */
    @Override
    public void setFont(Font newFont)
    {
        if (newFont != null){
            m_copyrightFont = newFont;
		}
	}
	
	/**
	* windowClosing - window closing event handler.
	*
	* @param event is a window event
	*/
	public void windowClosing(WindowEvent event)
	{
		// Hides rather than disposes, so display() can show the same dialog again.
		setVisible(false);
	}	

	/**
	* actionPerformed - push button event listener is called to respond
	* to the button being pushed.
	*
	* @param event is the action event
	*/
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_OKButton)
			setVisible(false);
	}

	/**
	* init - create detail pane.
     *
     * @param sessionInfo session information
	 */
    private void init(VWSessionInfo sessionInfo)
	{
		VWBackGroundPanel bkgPanel = new VWBackGroundPanel(new BorderLayout(), "aboutBoxBackground.gif");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(bkgPanel, BorderLayout.CENTER);
		// The background panel's preferred size decides the dialog size; 650x460 is used only when
		// it reports none.
		Dimension dim = bkgPanel.getPreferredSize();
		if (dim == null){
			dim = new Dimension(650,460);
		}
		setSize(dim); // Initial dialog size.

		setVisible(false);		
		// Centering is computed from the size set just above, so setSize must come first.
		setLocationRelativeTo(m_parentFrame);

		JPanel mainPanel = getMainPanel(sessionInfo);
		if (mainPanel != null)
		{
			mainPanel.setOpaque(false);
			bkgPanel.add(mainPanel, BorderLayout.CENTER);
		}
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		buttonPanel.setOpaque(false);
		m_OKButton = new JButton(VWResource.s_ok);
		m_OKButton.setSelected(true);
		m_OKButton.addActionListener(this);
		buttonPanel.add(m_OKButton);
		VWAccessibilityHelper.setAccessibility(m_OKButton, this, VWResource.s_ok, VWResource.s_ok);
		m_OKButton.addKeyListener(VWKeyAdapter.s_keyAdapter);
		// Enter triggers OK anywhere in the dialog, which closes it through actionPerformed.
		getRootPane().setDefaultButton(m_OKButton);
		bkgPanel.add(buttonPanel, BorderLayout.PAGE_END);
	}
	
	private JPanel getMainPanel(VWSessionInfo sessionInfo)
	{
		JLabel fullProductNameLabel = null;
		Font smallLabelFont = null;
		JLabel localizedDateTimeLabel = null;
		JLabel isolatedRegionInfoLabel = null;
        	
	try
	{
			// Resource string 10 is given the product name and build version as its two arguments.
			fullProductNameLabel = new JLabel(VWIDMBaseFactory.instance().getVWString(10).toString(m_productName, VWBuildStamp.buildVersion));

			VWAccessibilityHelper.setAccessibility(fullProductNameLabel, this, fullProductNameLabel.getText(), fullProductNameLabel.getText());
			fullProductNameLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
			
			smallLabelFont = fullProductNameLabel.getFont();
			// One point smaller than the product-name label's font, used for the secondary lines.
			smallLabelFont = new Font(smallLabelFont.getName(),Font.PLAIN,(smallLabelFont.getSize()-1));
			localizedDateTimeLabel = new JLabel(getLocalizedBuildTime());
			localizedDateTimeLabel.setFont(smallLabelFont);
			VWAccessibilityHelper.setAccessibility(localizedDateTimeLabel, this, localizedDateTimeLabel.getText(), localizedDateTimeLabel.getText());
			localizedDateTimeLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
    		// The isolated-region line appears only with a session; a blank connection point name
    		// drops the parenthesised suffix.
    		if (sessionInfo != null && sessionInfo.getSession() != null){
				String connectionPoint = sessionInfo.getSession().getConnectionPointName();
				if (connectionPoint == null || connectionPoint.length() == 0){
					isolatedRegionInfoLabel = new JLabel(VWResource.s_isolatedRegion + " " + sessionInfo.getSession().getIsolatedRegion());
				}
				else{
					isolatedRegionInfoLabel = new JLabel(VWResource.s_isolatedRegion + " " + sessionInfo.getSession().getIsolatedRegion() + "  (" + connectionPoint + ")");
				}
				isolatedRegionInfoLabel.setFont(smallLabelFont);
				VWAccessibilityHelper.setAccessibility(isolatedRegionInfoLabel, this, isolatedRegionInfoLabel.getText(), isolatedRegionInfoLabel.getText());
				isolatedRegionInfoLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
    		}			
 		}
		catch (Exception ex)
		{
			// A failure here leaves later labels null; those are not added to the panel.
			VWDebug.logException(ex);
		}
    	
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
		mainPanel.setOpaque(false);
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.anchor = GridBagConstraints.LINE_START;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(1,20,1,1);
		// A 200-pixel strut pushes the text below the top part of the background image.
		mainPanel.add(Box.createVerticalStrut(200), gbCons);
		++gbCons.gridy;
		gbCons.insets = new Insets(1,20,1,1);
		if (fullProductNameLabel != null)
			mainPanel.add(fullProductNameLabel, gbCons);
		++gbCons.gridy;
		if (localizedDateTimeLabel != null)
			mainPanel.add(localizedDateTimeLabel, gbCons);
		++gbCons.gridy;
		// The row index still advances when the region label is absent, leaving an empty row.
		if (isolatedRegionInfoLabel != null){
			mainPanel.add(isolatedRegionInfoLabel, gbCons);
		}
		++gbCons.gridy;
		gbCons.weighty = 0.3;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.insets = new Insets(10,20,1,1);
		JPanel thirdPartyCopyrightPanel = getThirdPartyCopyrightPanel();
		if (thirdPartyCopyrightPanel != null)
		{
			thirdPartyCopyrightPanel.setOpaque(false);
			mainPanel.add(thirdPartyCopyrightPanel, gbCons);
		}
		return mainPanel;
	}
	
	private String getLocalizedBuildTime()
	{
		String buildLocalizedString = null;
		try{
			//get the build time info and format it with the build date mask
			String buildLine = VWBuildStamp.buildLine;
			String buildDateMask = VWBuildStamp.buildDateMask;
			SimpleDateFormat dateFormatter = new SimpleDateFormat(buildDateMask);
            Date buildDateTime = dateFormatter.parse(VWBuildStamp.buildDate);
			// The date is reformatted in the default locale, giving e.g. "DAP550.772 - Nov 20, 2017,
			// 11:01:39 AM". If parsing fails the result is null and the label is empty.
			buildLocalizedString = buildLine.toUpperCase() + " - " + DateFormat.getDateTimeInstance().format(buildDateTime);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return buildLocalizedString;
	}
	
    
	/**
	* getThirdPartyCopyrightPanel - get the panel for the UI.
	*/
	private JPanel getThirdPartyCopyrightPanel()
	{
		String thirdPartyCopyright = null;
		try
		{
			thirdPartyCopyright = VWIDMBaseFactory.instance().getVWString(15).toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
    	
		// With no third-party text, no panel is built and that row stays empty.
		if (thirdPartyCopyright == null || thirdPartyCopyright.length() == 0)
			return null;

		JPanel noticePanel = new JPanel(new BorderLayout());
		JTextArea noticeTextArea = new JTextArea(thirdPartyCopyright);
		noticeTextArea.setEditable(false);
		noticeTextArea.setLineWrap(true);
        noticeTextArea.setWrapStyleWord(true);
		VWAccessibilityHelper.setAccessibility(noticeTextArea, this, thirdPartyCopyright, thirdPartyCopyright);
		noticeTextArea.addKeyListener(VWKeyAdapter.s_keyAdapter);
		try{
			// The default font is created once per instance and reused.
			if (m_copyrightFont == null){
				String fontName = VWResource.s_timesNewRomanFont;
				int fontSize = Integer.valueOf("10");
				m_copyrightFont = createFont(fontName, fontSize);
			}
			noticeTextArea.setFont(m_copyrightFont);
		}catch (VWException ex){
		}
		JScrollPane scrollPane = new JScrollPane(noticeTextArea);
		scrollPane.setBorder(null);
		noticePanel.add(scrollPane, BorderLayout.CENTER);

		return noticePanel;
	}
	
	
	private Font createFont(String name, int size)
		throws VWException
	{
		Font newFont = null;
		try{
			// An empty name or a non-positive size yields null instead of an exception.
			if (name.length() <= 0 || size <= 0){
				return newFont;
			}
			newFont = new Font(name,Font.PLAIN,size);
			if (newFont == null){
				return newFont;
			}
		}catch (Exception ex){
			// The size is passed as a string to fill the {1} placeholder.
			throw new VWException("VWAboutHelper.invalidFont", "An error occurred creating the font: {0}, {1}", name, (new Integer(size)).toString());
		}
		return newFont;
	}
	
	
}
