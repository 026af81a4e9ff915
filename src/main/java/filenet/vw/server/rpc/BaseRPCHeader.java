/*
 * Carries per-call client details for RPC requests (protocol version, local host address and name,
 * guid, locale, tenant and realm) plus credentials packed into one token string. setToken builds
 * the token in one of two ways. It either uses nested Base64, where the user name and password are
 * each encoded, joined by a colon, and the result encoded again, or it uses VWConvertAES. The
 * synchronized getters decode the token lazily through extract. Two static checks compare client
 * and server version numbers and throw a VWException when they differ.
 */
package filenet.vw.server.rpc;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertAES;
import filenet.vw.base.util.Base64;

import java.io.Serializable;
import java.util.Locale;

public abstract class BaseRPCHeader implements Serializable
{
	public static final long serialVersionUID = 2L;
	/**
	 * Sent with the header and returned by getRPCVersionInfo; the version checks below use the
	 * same literal for the local side.
	 */
	public final String buildVersion = "dap550.772";
	
	public int version;
	public String clientHostIp;
	public String clientHostName;
	public String guid;
	public Locale clientLocale;
	public String tenantId = null;
	
	private String userName = null;
	public String realm;
	private String tk = null;
	private boolean encrypted = false;
	/**
	 * pw and desc are transient, so a deserialized header keeps only tk and the encrypted flag,
	 * and getPw rebuilds the password from the token.
	 */
	private transient String pw = null;
	private transient String desc = null;

	@Override
	public String toString()
	{
		// Cached on first call; later changes to userName through setUserName or extract do not
		// refresh it.
		if (desc == null)
			desc = userName+":"+clientHostIp+":"+clientLocale;
		return desc;
	}

	public String getTk()
	{
		return tk;
	}

	/*
	 * Decodes the user name and password from the token.
	 * Nothing is done when there is no token.
	 * */
	private void extract()
	{
		if (this.tk == null)
			return;
		
		//If encrypted == false, the token is Base64.
		if (encrypted)
		{	//Encrypted string
			VWConvertAES dec = new VWConvertAES();
			
	        VWAuthItem item = null;
			try {
				// Checked failures are rethrown unchecked; a null item means the token could not
				// be decrypted.
				item = dec.getDString(tk);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}  
	        if (item == null)
	        	throw new IllegalArgumentException("Invalid header, unable to decrypt credentials");
	    
	        userName = item.getName();
	        pw = item.getPassword();
		}
		else
		{	//Base64 string
			String s = new String(Base64.decode(tk), StringUtils.CHARSET_UTF8);
			// Splitting at the first colon is sufficient because the inner Base64 parts never
			// contain a colon.
			int i = s.indexOf(':');
			if (i == -1)
				throw new IllegalArgumentException("Invalid header, unable to retrieve credentials");
			userName = new String(Base64.decode(s.substring(0, i)), StringUtils.CHARSET_UTF8);
			pw = new String(Base64.decode(s.substring(i+1)), StringUtils.CHARSET_UTF8);
		}
	}

	public synchronized String getUserName()
	{
		// extract sets both fields, so a later getPw call can replace a user name given to the
		// constructor or setUserName with the name stored in the token.
		if (userName == null)
			extract();
		return userName;
	}
	
	public synchronized void setUserName(String username)
	{
		this.userName = username;
	}

	public synchronized String getPw()
	{
		if (pw == null)
			extract();
		return pw;
	}

	/**
	 * Only tk and the flag change; userName and pw keep any values they already hold, so the
	 * getters return those values instead of decoding the new token.
	 */
	public void setToken(String _userName, String _pw, boolean encrypted)
	{
		//If encrypted == false, the token is Base64.
		this.encrypted = encrypted;	
		
		if (!encrypted)
			tk = Base64.encode((Base64.encode(_userName.getBytes(StringUtils.CHARSET_UTF8)) + ":" + Base64.encode(_pw.getBytes(StringUtils.CHARSET_UTF8))).getBytes(StringUtils.CHARSET_UTF8));
		else
		{
			VWConvertAES enc = new VWConvertAES();

			try {
				enc.setUseDefault();
				tk = enc.getEString(_userName , _pw);
			} catch (Exception e) {}                     
		}
	}

	/*******************************************************************************
	 * ctor.
	 ******************************************************************************/
	public BaseRPCHeader()
	{
		super();
	}
		
	/*******************************************************************************
	 * ctor.
	 ******************************************************************************/
	public BaseRPCHeader(int _version,
			             String _guid,
			             Locale _clientLocale,
			             String _userName,	 
			             String _realm)
	{
		version = _version;
		// Taken from the machine that builds the header, so a header created by the client records
		// the client host.
		clientHostIp = HostName.getLocalHostAddress();
		clientHostName = HostName.getLocalHostName();
		guid = _guid;
		clientLocale = _clientLocale;
		userName = _userName;
		realm = _realm;
	}


	/*******************************************************************************
	 * Get informational proper version.
	 ******************************************************************************/
	public String getRPCVersionInfo()
	{
		// For example, version 5 gives "5:::" followed by buildVersion.
		return version + ":::" + buildVersion;
	}
	
	/**
	 * Check RPC version is matched with Client.
	 */
	public static void CheckClientVersion(int clientVersion, String clientBuildVersion, int serverVersion, Throwable cause) {
	    // Only the integer versions are compared; build strings appear only in the message, and
	    // versions are shown in hex (255 becomes "ff").
	    if ( clientVersion != serverVersion) {       
	    	VWException ex = new VWException("client.version.mismatched", "Client version ({0} {1}) is not matched with Server ({2} {3}).", 
	    			new Object[] {Integer.toHexString(clientVersion), (clientBuildVersion == null?"NOBUILD":clientBuildVersion) , 
	            		  Integer.toHexString(serverVersion), "dap550.772"});
	    	if (cause != null)
	    		ex.setCause(cause);
	    	throw ex;
	    }
	}
	
	/**
	 * Check RPC version is matched with Server.
	 */
	public static void CheckServerVersion(int serverVersion, String serverBuildVersion, int clientVersion, Throwable cause) {
	    if ( clientVersion != serverVersion) {       
	    	// The local build literal fills the client slot here because this check runs on the
	    	// client side.
	    	VWException ex = new VWException("client.version.mismatched", "Client version ({0} {1}) is not matched with Server ({2} {3}).", 
	    			new Object[] {Integer.toHexString(clientVersion), "dap550.772" , 
	            		  Integer.toHexString(serverVersion), (serverBuildVersion == null ? "NOBUILD" : serverBuildVersion)});
	    	if (cause != null)
	    		ex.setCause(cause);
	    	throw ex;
	    }
	}

}
