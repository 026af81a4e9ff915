package filenet.pe.sso;

import java.applet.Applet;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cookies of a single sign-on: reads them from "name=value;name=value" text (the form of a Cookie header),
 * writes them back in that form, and collects the sign-on cookies (those whose names start with "SM") that
 * an applet's browser holds.
 */
public class CookieManagerEx
{
	/**
	 * @param cookieStr cookies as "name=value;name=value"
	 * @param cookies the cookies to merge them into, or null
	 * @return the cookies, where a cookie of the text replaces one of the same name
	 */
	public static List<HttpCookie> mergeStringToHttpCookies(String cookieStr, List<HttpCookie> cookies)
	{
		// A null list is replaced by a new one, so callers must use the returned list.
		if (cookies == null)
			cookies = new ArrayList<HttpCookie>();
		// A null cookieStr throws NullPointerException.
		for (String pair : cookieStr.split(";"))
		{
			int nIndex = pair.indexOf('=');
			// A pair with no '=' or with nothing before it ("=x") is skipped. Only the first '='
			// splits, so a value may itself contain '='.
			if (nIndex <= 0)
				continue;
			HttpCookie cookie = new HttpCookie(pair.substring(0, nIndex).trim(), pair.substring(nIndex + 1).trim());
			// The walk goes backward so that a removal does not shift the entries still to check.
			// Names are compared case-sensitively, and the new cookie goes at the end.
			for (int i = cookies.size() - 1; i >= 0; i--)
			{
				if (cookies.get(i).getName().equals(cookie.getName()))
					cookies.remove(i);
			}
			cookies.add(cookie);
		}
		return cookies;
	}

	/**
	 * @return the cookies as "name=value;name=value"
	 */
	public static String HttpCookiesToString(List<HttpCookie> cookies)
	{
		StringBuilder buffer = new StringBuilder();
		for (HttpCookie cookie : cookies)
		{
			// Cookies are joined by ';' alone, with no space: a=1 and b=2 give "a=1;b=2".
			if (buffer.length() > 0)
				buffer.append(';');
			buffer.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return buffer.toString();
	}

	/**
	 * @param applet the applet, whose browser's cookies for its page are read
	 * @param requestInformation the cookies of the request that loaded the applet, or null
	 * @return the sign-on cookies of the two, or null when there are none
	 */
	public static List<HttpCookie> checkSMCookiesForApplet(Applet applet, String requestInformation)
		throws IOException, URISyntaxException
	{
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		CookieHandler handler = CookieHandler.getDefault();
		if (handler != null)
		{
			// The handler gives the cookies it would send to the applet's page. A page URL that is
			// not a valid URI throws URISyntaxException.
			List<String> headers = handler.get(applet.getDocumentBase().toURI(), new HashMap<String,List<String>>()).get("Cookie");
			for (int i = 0; headers != null && i < headers.size(); i++)
				mergeStringToHttpCookies(headers.get(i), cookies);
		}
		// Merged last, so a request cookie replaces a browser cookie of the same name.
		if (requestInformation != null)
			mergeStringToHttpCookies(requestInformation, cookies);

		List<HttpCookie> smCookies = new ArrayList<HttpCookie>();
		for (HttpCookie cookie : cookies)
		{
			// The prefix test is case-sensitive, so a cookie named "smX" is dropped.
			if (cookie.getName().startsWith("SM"))
				smCookies.add(cookie);
		}
		// Null rather than an empty list when no cookie matches.
		return smCookies.isEmpty() ? null : smCookies;
	}
}
