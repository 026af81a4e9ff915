package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWBackGroundPanel;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

/**
* VWSplashWindowSA - A standalone splash window display.
*/
public class VWSplashWindowSA extends JWindow implements Runnable
{
	/* splash window listener */
	private IVWSplashWindowListener m_listener = null;

	/* number of milliseconds to display the splash */
	private int m_nSplashTimeInMilliseconds = 0;

	/* thread for splash window display */
	private Thread m_splasherThread = null;
	
	/* copyright text font */
	private Font m_copyrightFont = null;
	
	/* product name */
	private String m_productName = null;
	
	/* parent frame */
	private Frame m_parentFrame = null;

	/**
	* Constructor
	*
     * @param sessionInfo session information
     * @param prodName product name
	*/
    public VWSplashWindowSA(VWSessionInfo sessionInfo, String prodName)
    {
		// sessionInfo must not be null here, unlike getMainPanel, which accepts null.
		super(sessionInfo.getParentFrame());
		m_parentFrame = sessionInfo.getParentFrame();
		m_productName = prodName;
        init(sessionInfo);
    }
    
	/**
	 * Start the splash screen
	 * 
	 * @param listener - Callback when the splash is up.
	 * @param nSplashTimeInMilliseconds - How long to keep the splash screen up.
	 */
	public void start(IVWSplashWindowListener listener, int nSplashTimeInMilliseconds)
	{
		// The window is shown before the timer thread starts, so the listener is called while the
		// splash is visible.
		setVisible(true);
		m_listener = listener;
		m_nSplashTimeInMilliseconds = nSplashTimeInMilliseconds;
		m_splasherThread = new Thread(this,"VWSplashWindow");
		// The thread calls the listener first and only then starts the timeout, so slow listener
		// work lengthens the total display time.
		m_splasherThread.start(); // Start thread that closes the the window on expiration of the time out interval.
		// Only a scheduling hint; nothing depends on the thread having run when start returns.
		Thread.yield(); // Wake up splasher thread and let it run.
	}

	/**
	* Run method is called to process the splash window.
	*/
	public void run()
	{
		try
		{
			if (m_listener != null){
				m_listener.startProcessing();
			}
			// A zero or negative time makes sleep return at once or throw; a negative value leads
			// to the log and then dispose.
			Thread.sleep(m_nSplashTimeInMilliseconds); // Wait for the splash time out interval.
		}
		catch (InterruptedException iex)
		{
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Reached on every path, including listener failure, so the splash always closes.
		dispose(); // Close Splash window on expiration of the time out interval.
	}
	
	
	/**
	 * init - create detail pane.
	 */
    private void init(VWSessionInfo sessionInfo)
	{
		VWBackGroundPanel bkgPanel = new VWBackGroundPanel(new BorderLayout(), "aboutBoxBackground.gif");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(bkgPanel, BorderLayout.CENTER);
		Dimension dim = bkgPanel.getPreferredSize();
		if (dim == null){
			// Used only when the background panel reports no preferred size.
			dim = new Dimension(650,460);
		}
		setSize(dim); // Initial dialog size.

		setVisible(false);		
		// Centering uses the size set above, so setSize must come first.
		setLocationRelativeTo(m_parentFrame);

		JPanel mainPanel = getMainPanel(sessionInfo);
		if (mainPanel != null)
		{
			mainPanel.setOpaque(false);
			bkgPanel.add(mainPanel, BorderLayout.CENTER);
		}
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
			smallLabelFont = new Font(smallLabelFont.getName(),Font.PLAIN,(smallLabelFont.getSize()-1));
			localizedDateTimeLabel = new JLabel(getLocalizedBuildTime());
			localizedDateTimeLabel.setFont(smallLabelFont);
			VWAccessibilityHelper.setAccessibility(localizedDateTimeLabel, this, localizedDateTimeLabel.getText(), localizedDateTimeLabel.getText());
			localizedDateTimeLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
    		// The region line appears only with a session; a blank connection point name drops the
    		// parenthesised suffix.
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
		// The 200-pixel strut keeps the text below the top part of the background image.
		mainPanel.add(Box.createVerticalStrut(200), gbCons);
		++gbCons.gridy;
		gbCons.insets = new Insets(1,20,1,1);
		if (fullProductNameLabel != null)
			mainPanel.add(fullProductNameLabel, gbCons);
		++gbCons.gridy;
		if (localizedDateTimeLabel != null)
			mainPanel.add(localizedDateTimeLabel, gbCons);
		++gbCons.gridy;
		// The row index still advances when the region label is absent.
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
    	
		// No third-party text means no panel and an empty row.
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
			// The default font is created once and reused.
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
			// An empty name or a non-positive size yields null.
			if (name.length() <= 0 || size <= 0){
				return newFont;
			}
			newFont = new Font(name,Font.PLAIN,size);
			if (newFont == null){
				return newFont;
			}
		}catch (Exception ex){
			throw new VWException("VWAboutHelper.invalidFont", "An error occurred creating the font: {0}, {1}", name, (new Integer(size)).toString());
		}
		return newFont;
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
			// Output is in the default locale, e.g. "DAP550.772 - Nov 20, 2017, 11:01:39 AM"; on a
			// parse failure it is null.
			buildLocalizedString = buildLine.toUpperCase() + " - " + DateFormat.getDateTimeInstance().format(buildDateTime);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return buildLocalizedString;
	}
	
}
