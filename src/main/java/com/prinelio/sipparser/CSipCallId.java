package com.prinelio.sipparser;

/**
 *	Replaces header의 callid 입니다.
 *	callid = word [ "@" word ]
 */
public class CSipCallId
{
	public String m_strName;
	/**
	 * The part after '@'; null when the call-id has no '@'.
	 */
	public String m_strHost;

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		// The whole rest of the text is the call-id. Returns the characters consumed, or -1 when
		// the text is empty.
		int iLen = strText.length();
		if (iStartPos >= iLen) return -1;

		int iPos = strText.indexOf('@', iStartPos);
		if (iPos == -1)
		{
			m_strName = strText.substring(iStartPos);
			m_strHost = null;
		}
		else
		{
			m_strName = strText.substring(iStartPos, iPos);
			m_strHost = strText.substring(iPos + 1);
		}
		return(iLen - iStartPos);
	}

	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		if (m_strName == null) return "";
		if (m_strHost == null) return m_strName;
		return(m_strName + "@" + m_strHost);
	}
}
