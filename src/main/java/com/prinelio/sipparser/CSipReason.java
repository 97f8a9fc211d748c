package com.prinelio.sipparser;

import java.util.Vector;

public class CSipReason 
{
	public String m_strCause;
	public String m_strText;
	/**
	 * Replaced with a new list on every Parse.
	 */
	public Vector<CSipParameter> m_clsReasonParameterList;

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		//	cause=603;text="x y z"
		int iStartPosInit = iStartPos;
		// Parameters are read until the end of the text, or up to a ',' that ends this reason value
		// and is left for the caller. Separating ';' and blanks are skipped.
		int iLen = strText.length();
		int iPos;

		//	Create value space
		m_clsReasonParameterList = new Vector<CSipParameter>();
		if (m_clsReasonParameterList == null) return -1;

		while (iStartPos < iLen)
		{
			if (strText.charAt(iStartPos) == (char)0x3B)	//	;
			{
				iStartPos++;
				continue;
			}
			else if (strText.charAt(iStartPos) == (char)0x20 || strText.charAt(iStartPos) == (char)0x09)	//	SP or HTAB
			{
				iStartPos++;
				continue;
			}
			else if (strText.charAt(iStartPos) == (char)0x2C) break;	//	COMMA

			//	Parameter value
			iPos = CSipUtility.ParameterParse(m_clsReasonParameterList, strText, iStartPos);
			if (iPos <= 0) return -1;
			iStartPos += iPos;
		}
		return(iStartPos - iStartPosInit);
	}

	//	============================================================================
	//	SelectPramemter()
	//	============================================================================
	public String SelectPramemter(String strName)
	{
		final String strReasonValue = CSipUtility.ParameterSearch(m_clsReasonParameterList, strName);
		if (strReasonValue == null) return null;
		// Surrounding whitespace is trimmed from the returned value. Null when the parameter is
		// absent.
		return (strReasonValue.trim());
	}
}
