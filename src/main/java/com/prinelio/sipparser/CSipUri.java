package com.prinelio.sipparser;

import java.util.Vector;

/**
 *	From, To header의 SIP URI 입니다.
 *	protocol ":" [ user "@" ] host [ ":" port ] *( ";" uri-parameter )
 */
public class CSipUri
{
	public String m_strProtocol;
	/**
	 * Null when the URI has no '@'.
	 */
	public String m_strUser;
	public String m_strHost;
	/**
	 * 0 when the URI has no port, and toString then writes none.
	 */
	public int m_iPort;
	public Vector<CSipParameter> m_clsParamList;

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		// Returns the characters consumed, or -1 when there is no protocol ':', no host, or the
		// port is not a number. Example: sip:bob@h:5060;transport=tcp
		int iLen = strText.length();
		int iPos;
		int i;
		m_strUser = null;
		m_iPort = 0;
		m_clsParamList = null;

		//	Protocol
		iPos = strText.indexOf(':', iStartPos);
		if (iPos == -1) return -1;
		m_strProtocol = strText.substring(iStartPos, iPos);
		iPos++;

		//	User
		i = strText.indexOf('@', iPos);
		if (i != -1)
		{
			m_strUser = strText.substring(iPos, i);
			iPos = i + 1;
		}

		//	Host, up to ':' or ';'
		for (i = iPos; i < iLen; i++)
		{
			if (strText.charAt(i) == (char)0x3A || strText.charAt(i) == (char)0x3B) break;
		}
		if (i == iPos) return -1;
		m_strHost = strText.substring(iPos, i);

		//	Port
		if (i < iLen && strText.charAt(i) == (char)0x3A)
		{
			iPos = i + 1;
			for (i = iPos; i < iLen; i++)
			{
				if (strText.charAt(i) == (char)0x3B) break;
			}
			try
			{
				m_iPort = Integer.parseInt(strText.substring(iPos, i));
			}
			catch (NumberFormatException e)
			{
				return -1;
			}
		}

		//	Parameter List
		while (i < iLen)
		{
			if (strText.charAt(i) == (char)0x3B)	//	;
			{
				i++;
				continue;
			}
			if (m_clsParamList == null) m_clsParamList = new Vector<CSipParameter>();
			iPos = CSipUtility.ParameterParse(m_clsParamList, strText, i);
			if (iPos <= 0) return -1;
			i += iPos;
		}
		return(i - iStartPos);
	}

	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		StringBuffer clsBuffer = new StringBuffer();

		clsBuffer.append(m_strProtocol);
		clsBuffer.append(':');
		if (m_strUser != null)
		{
			clsBuffer.append(m_strUser);
			clsBuffer.append('@');
		}
		clsBuffer.append(m_strHost);
		if (m_iPort > 0)
		{
			clsBuffer.append(':');
			clsBuffer.append(m_iPort);
		}

		//	Parameter list if present
		if (m_clsParamList != null)
		{
			for (int i = 0; i < m_clsParamList.size(); i++)
			{
				clsBuffer.append(';');
				clsBuffer.append(m_clsParamList.get(i).toString());
			}
		}
		return(clsBuffer.toString());
	}
}
